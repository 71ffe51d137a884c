/*
 * Settings screen with two actions: back finishes the activity and subscribe opens SbActivity
 * through its start method.
 */
package com.dorvorix.headphone.ui.aty;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.dorvorix.headphone.R;

import databinding.ActivitySettingBinding;

public class SettingActivity extends AppCompatActivity {

    private ActivitySettingBinding binding;

    private void onBackClick(View view) {
        finish();
    }

    private void onSubscribeClick(View view) {
        SbActivity.start(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout, sets it as content and returns the binding, whose button fields the
        // listeners below need.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        binding.backButton.setOnClickListener(this::onBackClick);
        binding.subscribeButton.setOnClickListener(this::onSubscribeClick);
    }
}
