/*
 * Checks IdServiceStub.asInterface three ways. Null gives null, and an in-process stub comes back
 * as the same object. A bare binder is wrapped in an IdServiceProxy that reads replies and
 * rethrows exceptions written into them.
 */
package ads.identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IdServiceStubTest {

    @Test
    public void aServiceInThisProcessIsReturnedAsItself() {
        assertNull(IdServiceStub.asInterface(null));
        IdServiceStub local = new IdServiceStub() {
            @Override
            public String getAdvertisingId() {
                return "local";
            }

            @Override
            public boolean isLimitAdTrackingEnabled(boolean flag) {
                return false;
            }
        };
        assertSame(local, IdServiceStub.asInterface(local.asBinder()));
    }

    @Test
    public void theProxyReadsTheIdAndTheFlagOverABinder() throws Exception {
        IdService service = IdServiceStub.asInterface(
                new AdvertisingIdServiceBinder("38400000-8cf0-11bd-b23e-10b96e40000d", true));
        assertTrue(service instanceof IdServiceProxy);
        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", service.getAdvertisingId());
        // False is passed yet true is expected, because the answer comes from the flag the binder
        // was built with, not from the argument.
        assertTrue(service.isLimitAdTrackingEnabled(false));
    }

    @Test
    public void anExceptionWrittenByTheServiceIsRethrown() {
        // A plain Binder has no local interface attached, so asInterface must wrap it; onTransact
        // answers every call with an exception in the reply.
        IdService service = IdServiceStub.asInterface(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeException(new SecurityException("denied"));
                return true;
            }
        });
        // The SecurityException must come back as its own type, not as a RemoteException.
        assertThrows(SecurityException.class, service::getAdvertisingId);
    }
}
