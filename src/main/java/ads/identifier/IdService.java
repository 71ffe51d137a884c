/*
 * Two binder calls, one for the id string and one for a boolean flag; either can throw
 * RemoteException when the call fails across processes.
 */
package ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface IdService extends IInterface {
    String getAdvertisingId() throws RemoteException;

    boolean isLimitAdTrackingEnabled(boolean flag) throws RemoteException;
}
