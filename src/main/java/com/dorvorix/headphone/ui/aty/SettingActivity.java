package com.dorvorix.headphone.ui.aty;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.dorvorix.headphone.R;

import databinding.ActivitySettingBinding;

public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySettingBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        binding.backButton.setOnClickListener(view -> finish());
        binding.subscribeButton.setOnClickListener(view -> SbActivity.start(this));
    }
}
