/*
 * Client-side proxy that turns each service method into one binder transaction: code 1 returns the
 * advertising ID string and code 2 returns the limit-ad-tracking boolean, each read from the
 * reply.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class IdServiceProxy extends IdServiceBase implements IdService {
    IdServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final String getAdvertisingId() throws RemoteException {
        Parcel reply = transactAndRead(1, newParcel());
        String advertisingId = reply.readString();
        // transactAndRead hands the reply over to this method, so it is recycled here once the
        // string has been read.
        reply.recycle();
        return advertisingId;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled(boolean flag) throws RemoteException {
        Parcel request = newParcel();
        ParcelHelper.writeBoolean(request, true);
        Parcel reply = transactAndRead(2, request);
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }
}
