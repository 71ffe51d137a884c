/*
 * Drives DevListActivity under Robolectric, with discovery broadcasts handed straight to its
 * registered receivers. Each test starts the list unpaid with location and Bluetooth permissions
 * granted. found() builds a shadow device and broadcasts ACTION_FOUND, and rows() lays out the
 * RecyclerView at a fixed size and reads back its headers and rows. The tests cover how the scan
 * popup counts devices, how rows split into saved and other sections and are sorted, how a tap
 * opens FBActivity whose save switch moves the device, and how settings open and close.
 */
package com.dorvorix.headphone.ui.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvorix.headphone.BluetootApp;
import com.dorvorix.headphone.R;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapter.DeviceListAdapter;
import bluetooth.util.BluetoothUtils;
import bluetooth.util.BluetoothHelpersTest;
import bluetooth.util.SettingsStore;
import model.DeviceItem;

@RunWith(RobolectricTestRunner.class)
public class DevListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<DevListActivity> controller;
    private DevListActivity activity;

    @Before
    public void startList() {
        MMKV.initialize(app);
        // BluetootApp.enabled is a static field that outlives a single test, so each setup resets
        // it to false, the unpaid state these tests assume.
        BluetootApp.enabled = false;
        // With these three permissions granted, setup alone leaves the adapter discovering, as the
        // first test asserts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        controller = Robolectric.buildActivity(DevListActivity.class).setup();
        activity = controller.get();
    }

    // A nearby device seen by discovery, as Android broadcasts it.
    private BluetoothDevice found(String address, String name, int rssi) {
        // The name and class are set on the shadow before the broadcast, so the receivers see
        // them. The class value comes from BluetoothHelpersTest.
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        shadowOf(device).setBluetoothClass(BluetoothHelpersTest.bluetoothClass(0x404));
        broadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_RSSI, (short) rssi));
        return device;
    }

    // Delivered straight to the registered receivers: idling the looper would also run the popup's
    // spin, which Robolectric plays in far less than its 11 s.
    private void broadcast(Intent intent) {
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(intent)) {
            receiver.onReceive(activity, intent);
        }
    }

    private RecyclerView list() {
        RecyclerView list = activity.findViewById(R.id.device_list);
        // Measuring and laying out at 480 by 800 pixels makes the RecyclerView create its child
        // rows, which a list outside a real window wouldn't have. Rows below that height would be
        // missing from rows().
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    // The header or the name and percent of each row.
    private List<String> rows() {
        RecyclerView list = list();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView header = row.findViewById(R.id.tv_header);
            // A header row contributes only its header text. Any other row contributes "name
            // percent", for example "Buds 100%".
            rows.add(header.getVisibility() == View.VISIBLE ? header.getText().toString()
                    : ((TextView) row.findViewById(R.id.tv_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_percent)).getText());
        }
        return rows;
    }

    @Test
    public void foundDevicesAreListedSavedFirstAndCountedOnce() {
        assertTrue(BluetoothUtils.INSTANCE.getAdapter(app).isDiscovering());
        // The first scan's popup shows after 100 ms and closes itself when its spin ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertFalse(popup.isShowing());

        activity.findViewById(R.id.scan_button).performClick();
        assertTrue(popup.isShowing());
        // Marking 02 as saved before it is found is what places Buds under "Saved devices".
        SettingsStore.putBoolean("AA:BB:CC:DD:EE:02", true);
        found("AA:BB:CC:DD:EE:01", "Speaker", -70);
        found("AA:BB:CC:DD:EE:02", "Buds", -50);
        // Finding 01 a second time still leaves the count at 2, so a repeated address adds neither
        // to the count nor to the list.
        found("AA:BB:CC:DD:EE:01", "Speaker", -70);
        TextView count = popup.getContentView().findViewById(R.id.tv_scan_number);
        assertEquals("2 nearby devices found", count.getText().toString());
        // The percents follow the RSSI: -50 shows 100% and -70 shows 80%, while later -60 and -59
        // both show 90%.
        assertEquals(Arrays.asList("Saved devices", "Buds 100%", "Other devices", "Speaker 80%"), rows());
        popup.getContentView().findViewById(R.id.iv_close).performClick();
        assertFalse(popup.isShowing());
        // Closing the popup leaves the list as it was: two headers and two rows.
        assertEquals(4, rows().size());

        // A rescan counts only addresses not seen before; the popup closes when discovery finishes.
        activity.findViewById(R.id.scan_button).performClick();
        found("AA:BB:CC:DD:EE:01", "Speaker", -70);
        found("AA:BB:CC:DD:EE:03", null, -60);
        // Only 03 is new, so the count reads 1; 01 was already seen in the earlier scan. The text
        // keeps its plural wording for one device.
        assertEquals("1 nearby devices found", count.getText().toString());
        assertTrue(popup.isShowing());
        broadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        assertFalse(popup.isShowing());
        // A device without a name is listed by its address. Its row lands at index 4, after
        // Speaker in "Other devices".
        assertEquals("AA:BB:CC:DD:EE:03 90%", rows().get(4));
    }

    @Test
    public void manyDevicesAreSortedNamedFirstThenByStrongerSignal() {
        // Builds 64 devices: even indexes are named and odd ones unnamed, and the RSSI cycles
        // through -40, -50, -60, -70 and -80 by i % 5. For example, i = 7 gives an unnamed device
        // at -60.
        for (int i = 0; i < 64; i++) {
            found(String.format("AA:BB:CC:DD:EE:%02X", i), i % 2 == 0 ? "Device " + i : null, -40 - i % 5 * 10);
        }
        // The adapter's data is read directly because rows() only sees the rows that fit in 800
        // pixels.
        List<?> data = ((DeviceListAdapter) list().getAdapter()).data;
        // The data holds the 64 devices plus one more entry at index 0. The loop skips it by
        // comparing pairs from index 1 onward.
        assertEquals(65, data.size());
        for (int i = 2; i < data.size(); i++) {
            DeviceItem before = (DeviceItem) data.get(i - 1), item = (DeviceItem) data.get(i);
            // Within the named group or the unnamed group the RSSI may never rise. Across the
            // groups the only allowed step is from named to unnamed, so every named device comes
            // before every unnamed one.
            boolean sameGroup = (before.device.getName() == null) == (item.device.getName() == null);
            assertTrue(sameGroup ? before.rssi >= item.rssi : item.device.getName() == null);
        }
    }

    @Test
    public void aTappedDeviceOpensItsDetailWhoseSaveSwitchMovesIt() {
        BluetoothDevice speaker = found("AA:BB:CC:DD:EE:01", "Speaker", -70);
        // Child 0 is the section header, so child 1 is Speaker's row.
        list().getChildAt(1).findViewById(R.id.item_row).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(FBActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the BluetoothDevice under "scanResult" and its RSSI under
        // "rssi".
        assertEquals(speaker, detail.getParcelableExtra("scanResult"));
        assertEquals(-70, detail.getIntExtra("rssi", 0));

        FBActivity fb = Robolectric.buildActivity(FBActivity.class, detail).setup().get();
        assertEquals("Speaker", ((TextView) fb.findViewById(R.id.name_text)).getText().toString());
        assertEquals("80%", ((TextView) fb.findViewById(R.id.percent_text)).getText().toString());
        // Another discovery of the same address at -59 updates the open detail to 90%, so
        // FBActivity reacts to the same ACTION_FOUND broadcasts as the list.
        found("AA:BB:CC:DD:EE:01", "Speaker", -59);
        assertEquals("90%", ((TextView) fb.findViewById(R.id.percent_text)).getText().toString());
        // An unpaid user gets the subscription screen instead of a reminder or the feature.
        for (int id : new int[]{R.id.sound_switch, R.id.vibrate_switch, R.id.feature_button}) {
            View control = fb.findViewById(id);
            control.performClick();
            assertEquals(SbActivity.class.getName(), shadowOf(fb).getNextStartedActivity().getComponent().getClassName());
            // After each tap a Switch is left unchecked. The feature button isn't a Switch, so it
            // passes this check by type.
            assertFalse(control instanceof android.widget.Switch && ((android.widget.Switch) control).isChecked());
        }
        fb.findViewById(R.id.save_switch).performClick();
        // Tapping the save switch stores the address as saved in SettingsStore.
        assertTrue(SettingsStore.getBoolean("AA:BB:CC:DD:EE:01"));

        // After a pause and resume the list follows the new flag: Speaker sits under "Saved
        // devices", and no "Other devices" header is left.
        controller.pause().resume();
        assertEquals(Arrays.asList("Saved devices", "Speaker 80%"), rows());
        // It stays in its new section when a rescan's popup closes.
        activity.findViewById(R.id.scan_button).performClick();
        broadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        assertEquals(Arrays.asList("Saved devices", "Speaker 80%"), rows());
    }

    @Test
    public void settingsOpenFromTheListAndBackClosesThem() {
        activity.findViewById(R.id.settings_button).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        // For an unpaid user the settings screen's subscribe button leads to SbActivity, and its
        // back button finishes the screen.
        screen.findViewById(R.id.subscribe_button).performClick();
        assertEquals(SbActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.back_button).performClick();
        assertTrue(screen.isFinishing());
    }
}
