/*
 * Lets a service object act as its own binder: the constructor attaches it under a fixed
 * descriptor and asBinder returns the object itself, so no separate binder object exists.
 */
package ads.identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder base of a service object in this process: it attaches itself under the service's
 * descriptor, so that queryLocalInterface finds it, and is its own binder.
 */
public class IdServiceStubBase extends Binder implements IInterface {
    protected IdServiceStubBase() {
        attachInterface(this, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
