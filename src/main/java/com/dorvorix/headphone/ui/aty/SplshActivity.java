/*
 * Launch screen that initialises MMKV, waits 500 ms, then opens the guide on first open or the
 * device list otherwise. It finishes itself so Back does not return to it.
 */
package com.dorvorix.headphone.ui.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mmkv.MMKV;

import databinding.ActivitySplshBinding;
import bluetooth.util.SettingsStore;

public class SplshActivity extends AppCompatActivity {

    private ActivitySplshBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySplshBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        MMKV.initialize(this);
        // Posted on the logo view, so navigateNext runs on the UI thread after the delay.
        binding.splashLogo.postDelayed(this::navigateNext, 500);
    }

    private void navigateNext() {
        startActivity(SettingsStore.isFirstOpen() ? new Intent(this, GuideActivity.class)
                : new Intent(this, DevListActivity.class));
        finish();
    }
}
