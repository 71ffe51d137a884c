/*
 * Wraps a binder for the advertising-ID service interface and builds the calls sent through it.
 * newParcel makes a request stamped with the interface token, and transactAndRead sends that
 * request and returns the reply after checking it for an exception written by the remote side.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class IdServiceBase implements IInterface {

    private final IBinder binder;
    private final String descriptor;

    protected IdServiceBase(IBinder iBinder, String descriptor) {
        this.binder = iBinder;
        this.descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    protected final Parcel newParcel() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(this.descriptor);
        return request;
    }

    /**
     * The request parcel is recycled in every case; the reply is recycled here only when a
     * RuntimeException escapes, and otherwise the caller owns it and must recycle it.
     */
    protected final Parcel transactAndRead(int code, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(code, parcel, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

}
