/*
 * asInterface returns null for a null binder, the local IdService object when the binder lives in
 * this process, and otherwise an IdServiceProxy that transacts across processes.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;

public abstract class IdServiceStub extends IdServiceStubBase implements IdService {
    public static IdService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        return localInterface instanceof IdService ? (IdService) localInterface : new IdServiceProxy(iBinder);
    }
}
