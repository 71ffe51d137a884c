/*
 * Checks that the flags SettingsStore keeps survive a simulated restart. It reads the defaults,
 * writes the first-open, VIP and per-address flags, clears the process's cached shared
 * preferences, re-initializes MMKV and reads every flag again.
 */
package bluetooth.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

    @Test
    public void flagsAreReadBackAfterARestart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        // A fresh store reports a first open, no VIP, and false for an address that was never
        // written.
        assertTrue(SettingsStore.isFirstOpen());
        assertFalse(SettingsStore.isVip());
        assertFalse(SettingsStore.getBoolean("AA:BB:CC:DD:EE:01"));

        SettingsStore.setNotFirstOpen();
        SettingsStore.setVip(true);
        SettingsStore.putBoolean("AA:BB:CC:DD:EE:01", true);
        // A restart drops the process's loaded preferences, so the values come back from disk.
        ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
        MMKV.initialize(app);

        assertFalse(SettingsStore.isFirstOpen());
        assertTrue(SettingsStore.isVip());
        assertTrue(SettingsStore.getBoolean("AA:BB:CC:DD:EE:01"));
        // An address that was never written still reads false, so getBoolean answers per key and
        // doesn't echo another address's value.
        assertFalse(SettingsStore.getBoolean("AA:BB:CC:DD:EE:02"));
    }
}
