/*
 * Replies with values fixed at construction, after checking the caller's interface token; codes
 * other than 1 and 2 go to Binder's default handling.
 */
package ads.identifier;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the advertising-id service of Play services, which is not here: a binder in
 * another "process" that answers transaction 1 with the id and transaction 2 with the
 * limit-ad-tracking flag, the way IdServiceProxy reads them.
 */
public class AdvertisingIdServiceBinder extends Binder {
    private final String advertisingId;
    private final boolean limitAdTracking;

    public AdvertisingIdServiceBinder(String advertisingId, boolean limitAdTracking) {
        this.advertisingId = advertisingId;
        this.limitAdTracking = limitAdTracking;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1 && code != 2) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        reply.writeNoException();
        if (code == 1) {
            reply.writeString(advertisingId);
        } else {
            ParcelHelper.writeBoolean(reply, limitAdTracking);
        }
        return true;
    }
}
