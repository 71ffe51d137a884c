/*
 * Checks how MainActivity syncs the subscription and how it scans. Setup makes the user unpaid.
 * With no billing store reachable, the stored VIP flag decides BluetootApp.enabled, and
 * onPurchasesRestored writes both the flag and the static. The scan tests feed BLE results through
 * the shadow scanner's callbacks and then let seven seconds of looper time pass. After that the
 * activity opens DevListActivity with the results split by their saved flag, even if Bluetooth
 * went off meanwhile.
 */
package com.dorvorix.headphone.ui.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Looper;

import com.dorvorix.headphone.BluetootApp;
import com.dorvorix.headphone.R;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import bluetooth.util.BluetoothUtils;
import bluetooth.util.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void unpaid() {
        MMKV.initialize(app);
        BluetootApp.enabled = false;
    }

    @Test
    public void withoutAStoreTheStoredVipFlagIsUsed() {
        // A VIP flag stored before the activity starts ends up in BluetootApp.enabled after setup.
        SettingsStore.setVip(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(BluetootApp.enabled);
    }

    @Test
    public void restoredPurchasesSetOrClearTheSubscription() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A restored purchase in state 0 sets both the static and the stored flag. An empty
        // restored list clears both.
        activity.onPurchasesRestored(Collections.singletonList(SbActivityTest.purchase(0)));
        assertTrue(BluetootApp.enabled);
        assertTrue(SettingsStore.isVip());
        activity.onPurchasesRestored(Collections.emptyList());
        assertFalse(BluetootApp.enabled);
        assertFalse(SettingsStore.isVip());
    }

    @Test
    public void aScanCollectsResultsAndOpensTheListWhenTheSpinEnds() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothUtils.INSTANCE.getAdapter(app);
        shadowOf(adapter).setEnabled(true);
        // Saving 01 before the scan is what sends it to "result_collect", while 02 goes to
        // "result_no_collect". Both extras are serializable maps keyed by address.
        SettingsStore.putBoolean("AA:BB:CC:DD:EE:01", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.scan_button).performClick();
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            // Every registered callback gets both results, with callback type 1 and no scan
            // record.
            callback.onScanResult(1, new ScanResult(ShadowBluetoothDevice.newInstance("AA:BB:CC:DD:EE:01"), null, -50, 0));
            callback.onScanResult(1, new ScanResult(ShadowBluetoothDevice.newInstance("AA:BB:CC:DD:EE:02"), null, -70, 0));
        }
        // Seven seconds of looper time lets the scan's spin end, after which the activity opens
        // the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(DevListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(Collections.singleton("AA:BB:CC:DD:EE:01"), ((Map<?, ?>) list.getSerializableExtra("result_collect")).keySet());
        assertEquals(Collections.singleton("AA:BB:CC:DD:EE:02"), ((Map<?, ?>) list.getSerializableExtra("result_no_collect")).keySet());
        // Once the list is open no scan callback remains registered, so the scan has been stopped.
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }

    @Test
    public void bluetoothTurnedOffDuringTheScanStillOpensTheList() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothUtils.INSTANCE.getAdapter(app);
        shadowOf(adapter).setEnabled(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.scan_button).performClick();
        // Off with BLE scanning unavailable too: the adapter has no LE scanner then.
        shadowOf(adapter).setBleScanAlwaysAvailable(false);
        shadowOf(adapter).setEnabled(false);
        // The timer still runs out while Bluetooth is off, and the list opens anyway.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // Turning Bluetooth and BLE scanning back on makes getBluetoothLeScanner return a scanner
        // again, which the stopScan below needs.
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBleScanAlwaysAvailable(true);
        // Android drops the scans when Bluetooth goes off; the shadow scanner keeps them.
        adapter.getBluetoothLeScanner().stopScan(activity.scanCallback);
        assertEquals(DevListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
