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
        // Transaction 1 returns the identifier as a string. The reply is recycled after reading.
        Parcel transactAndRead = transactAndRead(1, newParcel());
        String readString = transactAndRead.readString();
        transactAndRead.recycle();
        return readString;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled(boolean flag) throws RemoteException {
        Parcel newParcel = newParcel();
        // The request always carries true; the flag argument is not written.
        ParcelHelper.writeBoolean(newParcel, true);
        Parcel transactAndRead = transactAndRead(2, newParcel);
        boolean result = ParcelHelper.readBoolean(transactAndRead);
        transactAndRead.recycle();
        return result;
    }
}
