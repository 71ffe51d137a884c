/*
 * Shows one device's signal strength as a percentage and passes each reading to RemindHelper for
 * vibrate and sound alerts. The device and a starting rssi come from the launching intent.
 * discoveryReceiver keeps classic discovery running, ignores other addresses and updates the bar
 * on each sighting of this device. The vibrate, sound and feature controls act only when
 * BluetootApp.enabled is true; otherwise they open SbActivity. The save switch writes the device's
 * saved flag to SettingsStore under its address.
 */
package com.dorvorix.headphone.ui.aty;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvorix.headphone.BluetootApp;

import databinding.ActivityFbactivityBinding;
import bluetooth.util.BluetoothDeviceUtils;
import bluetooth.util.BluetoothUtils;
import bluetooth.util.RemindHelper;
import bluetooth.util.SettingsStore;

public class FBActivity extends AppCompatActivity {

	private ActivityFbactivityBinding binding;
	private RemindHelper remindHelper;
	private BluetoothDevice device;
	/**
	 * Latest reading, replayed to RemindHelper when a toggle changes.
	 */
	public int rssi;

	private ScanCallback scanCallback = new ScanCallback() {
		@Override
		public void onScanResult(int callbackType, ScanResult result) {

			device = result.getDevice();
			rssi = result.getRssi();
			int distance = (int) BluetoothDeviceUtils.rssiToDistance(result.getRssi());
			// Percent is 100 minus ten times the distance truncated to an int; for example, a
			// distance of 3.7 gives 3 and so 70.
			binding.signalProgress.setProgress(100 - (distance * 10));
			binding.percentText.setText(binding.signalProgress.progress + "%");
			Log.e("Tag", "" + result.getRssi());
			remindHelper.remind(result.getRssi());

		}

		@Override
		public void onScanFailed(int errorCode) {
			super.onScanFailed(errorCode);
			Log.e("Tag", "" + errorCode);
		}
	};


	private void onBackClick(View view) {
		finish();
	}

	private void onVibrateToggle(View view) {
		if (BluetootApp.enabled) {

			remindHelper.setVibrateEnabled(binding.vibrateSwitch.isChecked());
			// Replays the last reading so the changed setting takes effect without waiting for the
			// next sighting.
			remindHelper.remind(rssi);
		} else {
			// The switch is reverted because the setting was not applied.
			binding.vibrateSwitch.setChecked(false);
			SbActivity.start(this);
		}
	}

	private void onSoundToggle(View view) {
		if (BluetootApp.enabled) {

			remindHelper.setSoundEnabled(binding.soundSwitch.isChecked());
			remindHelper.remind(rssi);
		} else {
			binding.soundSwitch.setChecked(false);
			SbActivity.start(this);
		}
	}

	private void onSaveClick(View view) {
		// Stores the checked state after the click; DevListActivity reads the same flag to choose
		// a device's section.
		SettingsStore.putBoolean(device.getAddress(), binding.saveSwitch.isChecked());

	}

	private void onToastClick(View view) {
		if (BluetootApp.enabled) {

			Toast.makeText(this, "Will come future", Toast.LENGTH_SHORT).show();
		} else {
			SbActivity.start(this);

		}
	}

	private void onCloseClick(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityFbactivityBinding.inflate(LayoutInflater.from(this));
		setContentView(binding.getRoot());
		remindHelper = new RemindHelper(this);
		// The extra must hold a BluetoothDevice, since its name, address and class are read below;
		// rssi defaults to -50 when absent.
		device = getIntent().getParcelableExtra("scanResult");
		rssi = getIntent().getIntExtra("rssi", -50);
		// A null name leaves the layout's own text in place.
		if (device.getName() != null) {
			binding.nameText.setText(device.getName());
		}
		binding.backButton.setOnClickListener(this::onBackClick);
		// Registered before discovery starts below, so the first results are caught.
		registerDiscoveryReceiver();
		int distance = (int) BluetoothDeviceUtils.rssiToDistance(rssi);
		binding.signalProgress.setProgress(100 - distance * 10);
		binding.percentText.setText(binding.signalProgress.progress + "%");
		binding.deviceIcon.setImageResource(BluetoothDeviceUtils.getDeviceIcon(device.getBluetoothClass()));
		binding.vibrateSwitch.setOnClickListener(this::onVibrateToggle);
		binding.soundSwitch.setOnClickListener(this::onSoundToggle);
		binding.saveSwitch.setChecked(SettingsStore.getBoolean(device.getAddress()));
		binding.saveSwitch.setOnClickListener(this::onSaveClick);
		binding.featureButton.setOnClickListener(this::onToastClick);
		binding.closeButton.setOnClickListener(this::onCloseClick);

		BluetoothUtils.INSTANCE.getAdapter(this).startDiscovery();


	}

	private BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			switch (intent.getAction()) {
				case BluetoothDevice.ACTION_FOUND:
					BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
					// Sightings of any other address are dropped.
					if (!bluetoothDevice.getAddress().equals(device.getAddress())) {
						return;
					}
					// Discovery is restarted on every match as well as when it finishes.
					BluetoothUtils.INSTANCE.getAdapter(FBActivity.this).startDiscovery();
					// A missing RSSI extra reads as 0.
					rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, (short) 0);

					Log.e("FBActivity,", bluetoothDevice.getAddress() + rssi);
					device = bluetoothDevice;
					int distance = (int) BluetoothDeviceUtils.rssiToDistance(rssi);
					binding.signalProgress.setProgress(100 - distance * 10);
					binding.percentText.setText(binding.signalProgress.progress + "%");

					remindHelper.remind(rssi);
					break;
				case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:

					// Keep discovering so the signal strength stays current
					BluetoothUtils.INSTANCE.getAdapter(FBActivity.this).startDiscovery();

					break;

			}


		}
	};

	private void registerDiscoveryReceiver() {
		registerReceiver(discoveryReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
		registerReceiver(discoveryReceiver, new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver stays registered while paused and is removed only here, after the helper is
		// released.
		remindHelper.release();
		unregisterReceiver(discoveryReceiver);

	}
}
