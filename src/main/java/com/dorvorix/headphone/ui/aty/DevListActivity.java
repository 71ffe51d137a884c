/*
 * Lists Bluetooth devices found by classic discovery, split into a saved section and an unsaved
 * section by SettingsStore's per-address flag. onCreate starts discovery, asking for permissions
 * first when needed, and shows a ScanPopup. scanReceiver records each ACTION_FOUND address once
 * into deviceMap or otherDeviceMap, updates the count on the popup and rebuilds the list;
 * ACTION_DISCOVERY_FINISHED dismisses the popup. The dismiss listener rebuilds the list once more
 * and requests the in-app review flow. devices is the list shared with the adapter: updateList
 * refills it in place, and each caller then notifies the adapter.
 */
package com.dorvorix.headphone.ui.aty;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorvorix.headphone.R;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import adapter.DeviceListAdapter;
import databinding.ActivityDevListBinding;
import model.DeviceItem;
import ui.scan.ScanPopup;
import bluetooth.util.BluetoothUtils;
import bluetooth.util.SettingsStore;

public class DevListActivity extends AppCompatActivity {
	private ActivityDevListBinding binding;
	private ScanPopup popup;
	private DeviceListAdapter adapter;
	/**
	 * Counts addresses new to either map since the count was last reset, either by a scan click or
	 * by the delayed popup show in onCreate.
	 */
	int discoveredCount;
	/**
	 * The result map is ignored. The callback retries non-interactively, so discovery starts only
	 * if hasLocationPermission now passes; a denial ends without further prompting.
	 */
	private ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
		@Override
		public void onActivityResult(Map<String, Boolean> result) {
			startScanning(Boolean.FALSE);
		}
	});
	/**
	 * Raw list passed by reference to the adapter; it holds DeviceItem entries plus null section
	 * markers.
	 */
	private ArrayList devices = new ArrayList();
	/**
	 * Keyed by address. An item goes here if the address was saved when first seen, otherwise into
	 * otherDeviceMap. The first sighting is kept and later rssi values are not stored. An address
	 * can sit in both maps if its flag changed between sightings.
	 */
	private HashMap<String, DeviceItem> deviceMap = new HashMap();
	private HashMap<String, DeviceItem> otherDeviceMap = new HashMap();
	// Stronger signal first
	Comparator signalComparator = new Comparator<DeviceItem>() {
		@Override
		public int compare(DeviceItem o1, DeviceItem o2) {
			// Null sorts before any item, and two nulls compare equal.
			if (o2 == null || o1 == null) {
				return o1 == o2 ? 0 : o1 == null ? -1 : 1;
			} else {
				// Arguments are swapped so the stronger signal comes first, e.g. -40 before -70.
				return Integer.compare(o2.rssi, o1.rssi);
			}
		}

	};
	Comparator nameComparator = new Comparator<DeviceItem>() {
		@Override
		public int compare(DeviceItem o1, DeviceItem o2) {
			if (o2 == null || o1 == null) {
				return o1 == o2 ? 0 : o1 == null ? -1 : 1;
			} else {
				// Boolean.compare(false, true) is -1, so devices with a name come before unnamed
				// ones.
				return Boolean.compare(o1.device.getName() == null, o2.device.getName() == null);
			}
		}
	};

	private BroadcastReceiver scanReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			switch (intent.getAction()) {
				case BluetoothDevice.ACTION_FOUND:
					BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
					// A missing RSSI extra reads as 0.
					short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, (short) 0);
					Log.e("TAg,", bluetoothDevice.getAddress() + rssi);
					DeviceItem item = new DeviceItem();
					item.device = bluetoothDevice;
					item.rssi = rssi;
					// The saved flag at the moment of sighting decides which map receives the
					// item.
					if (SettingsStore.getBoolean(bluetoothDevice.getAddress())) {
						if (!deviceMap.containsKey(bluetoothDevice.getAddress())) {
							deviceMap.put(bluetoothDevice.getAddress(), item);
							discoveredCount += 1;
						}
					} else {
						if (!otherDeviceMap.containsKey(item.device.getAddress())) {
							otherDeviceMap.put(item.device.getAddress(), item);
							discoveredCount += 1;
						}
					}
					popup.setDeviceCount(discoveredCount);
					// Regroups both maps by the current flag, so an item moves section if its flag
					// changed. For an address present in both maps, the otherDeviceMap item wins
					// because it is put last.
					HashMap<String, DeviceItem> connected = new HashMap();
					HashMap<String, DeviceItem> noConnected = new HashMap();
					if (deviceMap != null) {
						for (Map.Entry<String, DeviceItem> entry : deviceMap.entrySet()) {
							if (!SettingsStore.getBoolean(entry.getKey())) {
								noConnected.put(entry.getKey(), entry.getValue());
							} else {
								connected.put(entry.getKey(), entry.getValue());
							}
						}
					}
					if (otherDeviceMap != null) {
						for (Map.Entry<String, DeviceItem> entry : otherDeviceMap.entrySet()) {
							if (!SettingsStore.getBoolean(entry.getKey())) {
								noConnected.put(entry.getKey(), entry.getValue());
							} else {
								connected.put(entry.getKey(), entry.getValue());
							}
						}
					}
					adapter.setDevices(connected, noConnected);
					updateList(connected, noConnected);
					adapter.data = devices;
					adapter.notifyDataSetChanged();
					break;
				case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
					// Dismissing fires the onDismiss listener set in onCreate, which rebuilds the
					// list and asks for a review.
					popup.dismiss();
					break;

			}
		}
	};

	private void onSettingsClick(View view) {
		startActivity(new Intent(this, SettingActivity.class));
	}

	private void onScanClick(View view) {
		// Resets the count for this scan. The maps are not cleared, so addresses seen in an
		// earlier scan are not counted again.
		discoveredCount=0;
		popup.show();
		startScanning(Boolean.TRUE);
	}

	/**
	 * When interactive and permissions are missing, it launches the request and returns; the
	 * launcher callback re-enters with false. When not interactive, it returns without asking if
	 * permissions are still missing.
	 */
	private void startScanning(Boolean interactive) {
		if (!hasLocationPermission()) {
			if (interactive) {
				permissionLauncher.launch(new String[]{
						Manifest.permission.ACCESS_FINE_LOCATION,
						Manifest.permission.BLUETOOTH_SCAN,
						Manifest.permission.BLUETOOTH_CONNECT
				});
				return;
			} else {
				if (!hasLocationPermission()) {
					return;
				}
			}
		}
		BluetoothUtils.INSTANCE.getAdapter(this).startDiscovery();
	}

	private void registerScanReceiver() {
		// The receiver is registered once per action; the single unregisterReceiver in onPause
		// removes both registrations.
		registerReceiver(scanReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
		registerReceiver(scanReceiver, new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
	}

	// Rebuilds the shown list; a null entry marks the start of each section.
	public void updateList(HashMap<String, DeviceItem> connected, HashMap<String, DeviceItem> noConnected) {
		devices.clear();
		ArrayList connectedDevices = new ArrayList();
		ArrayList noConnectedDevices = new ArrayList();
		// Only currently saved addresses are taken from connected, and only unsaved ones from
		// noConnected. An entry found in the other map is left out.
		for (Map.Entry<String, DeviceItem> entry : connected.entrySet()) {
			if (SettingsStore.getBoolean(entry.getKey()))
				connectedDevices.add(entry.getValue());
		}
		// Collections.sort is stable, so sorting by signal and then by name leaves named devices
		// first, each group ordered by signal. For example, A(-40, named), B(-60, unnamed), C(-70,
		// named) becomes A, C, B, and then the marker is prepended.
		Collections.sort(connectedDevices, signalComparator);
		Collections.sort(connectedDevices, nameComparator);
		if (!connectedDevices.isEmpty()) {
			connectedDevices.add(0, null);
		}
		// j makes the null marker go in only before the first unsaved entry. It is added before
		// sorting, but both comparators put null first, so it stays at index 0.
		int j = 0;
		for (Map.Entry<String, DeviceItem> entry : noConnected.entrySet()) {
			if (!SettingsStore.getBoolean(entry.getKey())) {
				if (j == 0) {
					noConnectedDevices.add(null);
				}
				j += 1;
				noConnectedDevices.add(entry.getValue());
			}
		}
		Collections.sort(noConnectedDevices, signalComparator);
		Collections.sort(noConnectedDevices, nameComparator);
		// Saved section first, then unsaved; an empty section contributes no marker.
		devices.addAll(connectedDevices);
		devices.addAll(noConnectedDevices);
	}


	private Boolean hasLocationPermission() {
		Boolean hasPermission;
		// From Android 12 on, BLUETOOTH_SCAN and BLUETOOTH_CONNECT are also required; before that,
		// fine location alone is enough.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			hasPermission = ContextCompat.checkSelfPermission(this,
					Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
					ContextCompat.checkSelfPermission(this,
							Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED &&
					ContextCompat.checkSelfPermission(this,
							Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
		} else {
			hasPermission = ContextCompat.checkSelfPermission(this,
					Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
		}
		return hasPermission;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = DataBindingUtil.setContentView(this, R.layout.activity_dev_list);
		setContentView(binding.getRoot());
		popup = new ScanPopup(this);
		binding.deviceList.setLayoutManager(new LinearLayoutManager(this));
		binding.settingsButton.setOnClickListener(this::onSettingsClick);
		// The adapter receives the same devices instance that updateList later refills.
		adapter = new DeviceListAdapter(this, devices, R.layout.bluetooth_list_item_layout);
		adapter.setDevices(deviceMap, otherDeviceMap);
		binding.deviceList.setAdapter(adapter);
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Both maps go in as each argument, so a device whose saved flag changed since its
				// first sighting is listed in its current section.
				HashMap<String, DeviceItem> all = new HashMap(otherDeviceMap);
				all.putAll(deviceMap);
				updateList(all, all);
				adapter.data = devices;
				adapter.notifyDataSetChanged();
				// The review flow is requested on every dismiss and launched only when that
				// request succeeds.
				ReviewManager reviewManager = ReviewManagerFactory.create(DevListActivity.this);
				reviewManager.requestReviewFlow().addOnCompleteListener(result -> handleResult(reviewManager, result));
			}

			private void handleResult(ReviewManager reviewManager, Task<ReviewInfo> result) {
				Log.e("TAG", "1111");
				if (result.isSuccessful()) {
					reviewManager.launchReviewFlow(DevListActivity.this, result.getResult());
				}
			}

		});
		binding.scanButton.setOnClickListener(this::onScanClick);
		startScanning(Boolean.TRUE);

		// The popup is shown and the count reset 100 ms later, posted on the scan button's queue.
		binding.scanButton.postDelayed(new Runnable() {
			@Override
			public void run() {
				discoveredCount=0;
				popup.show();
			}
		}, 100);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unregistered while paused, so discovery results arriving in that time are not recorded.
		unregisterReceiver(scanReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerScanReceiver();
		// Runs the same split as the receiver, so a saved flag changed elsewhere, e.g. by
		// FBActivity's save switch, re-sorts the list on return.
		HashMap<String, DeviceItem> connected = new HashMap();
		HashMap<String, DeviceItem> noConnected = new HashMap();
		if (deviceMap != null) {
			for (Map.Entry<String, DeviceItem> entry : deviceMap.entrySet()) {
				if (!SettingsStore.getBoolean(entry.getKey())) {
					noConnected.put(entry.getKey(), entry.getValue());
				} else {
					connected.put(entry.getKey(), entry.getValue());
				}
			}
		}
		if (otherDeviceMap != null) {
			for (Map.Entry<String, DeviceItem> entry : otherDeviceMap.entrySet()) {
				if (!SettingsStore.getBoolean(entry.getKey())) {
					noConnected.put(entry.getKey(), entry.getValue());
				} else {
					connected.put(entry.getKey(), entry.getValue());
				}
			}
		}
		adapter.setDevices(connected, noConnected);
		updateList(connected, noConnected);
		adapter.data = devices;
		adapter.notifyDataSetChanged();
	}
}
