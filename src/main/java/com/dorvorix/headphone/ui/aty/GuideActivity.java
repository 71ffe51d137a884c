/*
 * Onboarding of three pages in a horizontal RecyclerView that snaps one page at a time.
 * GuideAdapter calls onNextClick with the current position. On create it requests location and
 * Bluetooth permissions if BLUETOOTH_CONNECT is not granted. The last page's button opens
 * DevListActivity, finishes this screen and records in SettingsStore that the first open is done.
 */
package com.dorvorix.headphone.ui.aty;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.dorvorix.headphone.R;

import java.util.ArrayList;

import adapter.GuideAdapter;
import databinding.ActivityGuideBinding;
import bluetooth.util.SettingsStore;

public class GuideActivity extends AppCompatActivity implements GuideAdapter.OnNextClickListener {
	public static final String[] pageTitles = {
			"Track Your \nDevices", "Get Pinpoint \nLocation", "Never Lose \nYour Device Again"
	};
	private ActivityGuideBinding binding;
	/**
	 * Filled from pageTitles in the static block; its size, 3, decides which page is last.
	 */
	private static ArrayList pageTitleList = new ArrayList();
	String[] permissions = new String[]{
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.BLUETOOTH_CONNECT,
			Manifest.permission.BLUETOOTH_SCAN,
			Manifest.permission.BLUETOOTH_ADVERTISE};

	static {
		for (String str :
				pageTitles) {
			pageTitleList.add(str);
		}
	}

	@Override
	public void onNextClick(int position) {
		Log.e("pos", "" + position);
		// For example, position 2 plus 1 equals 3, the last page; positions 0 and 1 scroll to the
		// next page instead.
		if (position + 1 == pageTitleList.size()) {
			startActivity(new Intent(this, DevListActivity.class));
			finish();
			SettingsStore.setNotFirstOpen();

		} else {
			binding.guideList.smoothScrollToPosition(position + 1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_guide);
		setContentView(binding.getRoot());
		// Only BLUETOOTH_CONNECT is checked, but all five permissions are requested together.
		if (ContextCompat.checkSelfPermission(this, permissions[2]) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,
					permissions,
					0);
		}
		binding.guideList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		binding.guideList.setAdapter(new GuideAdapter(this, pageTitleList, R.layout.guide_layout_item, this));
		// Snaps the horizontal list so one page settles in view at a time.
		PagerSnapHelper snapHelper = new PagerSnapHelper();
		snapHelper.attachToRecyclerView(binding.guideList);
	}
}
