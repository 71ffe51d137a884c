/*
 * Home screen that scans for nearby Bluetooth devices and keeps the premium flag in step with
 * billing. onCreate requests permissions and connects billing with this activity as listener.
 * Billing then calls onSubscriptionStatus, which either queries purchases (ending in
 * onPurchasesRestored) or falls back to the stored VIP flag; both paths write BluetootApp.enabled.
 * A scan click starts a scan that feeds scanCallback and a spin animation. When the spin ends, the
 * scan stops and the two result maps go to DevListActivity.
 */
package com.dorvorix.headphone.ui.aty;

import android.Manifest;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.dorvorix.headphone.BluetootApp;

import java.util.HashMap;
import java.util.List;

import billing.BillingHelper;
import billing.BillingManager;
import billing.PurchaseListener;
import databinding.ActivityMainBinding;
import bluetooth.util.BluetoothUtils;
import bluetooth.util.SettingsStore;

public class MainActivity extends AppCompatActivity implements PurchaseListener {

    private ActivityMainBinding binding;
    /**
     * Requested together in onCreate, but only index 2 (BLUETOOTH_CONNECT) is checked, so all six
     * are asked for only when that one is missing.
     */
    String[] permissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH
    };
    private BillingHelper billingHelper = new BillingHelper();

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> purchases) {

    }

    @Override
    public void onPurchasesRestored(List<Purchase> list) {
        // Written both to the in-memory flag and to SettingsStore, so a later launch where billing
        // reports no support can fall back to it in onSubscriptionStatus.
        Boolean b=hasPurchasedItem(list);
        BluetootApp.enabled = b;
        SettingsStore.setVip(b);
    }

    /**
     * True as soon as one non-null purchase is in the PURCHASED state; pending or other states
     * don't count, and a null or empty list gives false.
     */
    private static boolean hasPurchasedItem(List<Purchase> purchases) {
        if (purchases == null) {
            return false;
        }
        for (Purchase purchase : purchases) {
            if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onProductDetails(List<ProductDetails> productDetailsList) {

    }

    @Override
    public void onSubscriptionStatus(Boolean isSupported) {
        // When subscriptions are supported, queryPurchases leads back to onPurchasesRestored;
        // otherwise the last stored VIP flag is used unchanged.
        if (isSupported) {
            billingHelper.queryPurchases(this);
        }else {
            BluetootApp.enabled = SettingsStore.isVip();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        if (ContextCompat.checkSelfPermission(this, permissions[2]) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, permissions, 0);
        }
        // This activity is passed as the PurchaseListener, so the billing callbacks above are
        // delivered here.
        BillingManager.getInstance().connect(this, this);
        binding.scanButton.setOnClickListener(this::onScanClick);
        binding.settingsButton.setOnClickListener(this::onSettingsClick);
    }

    private  void  onScanClick(View view){
        // The scan lasts as long as the animation; stopping it and opening the device list both
        // happen in onAnimationEnd.
        startScanAnimation(binding.scanIcon);
        BluetoothUtils.INSTANCE.startScan(this,scanCallback);
    }
    private void  onSettingsClick(View view){
        startActivity(new Intent(this,SettingActivity.class));
    }

    private void  startScanAnimation(View view){
        // Spins the view one full turn about its own centre (0.5 of its width and height).
        Animation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setInterpolator(new LinearInterpolator());
        // With a 1000 ms duration and 5 repeats the spin plays 6 times, so a scan runs about 6
        // seconds plus the 10 ms start offset.
        animation.setDuration(1000);
        animation.setRepeatCount(5);//动画的反复次数
        animation.setFillAfter(true);//设置为true，动画转化结束后被应用
        animation.setStartOffset(10);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                BluetoothUtils.INSTANCE.stopScan(MainActivity.this,scanCallback);
                Intent intent = new Intent(MainActivity.this,DevListActivity.class);
                // Both maps are HashMaps keyed by device address, which are Serializable and can
                // travel as extras.
                intent.putExtra("result_collect",collectedResults);
                intent.putExtra("result_no_collect",uncollectedResults);
                startActivity(intent);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
        view.startAnimation(animation);
    }

    /**
     * Filled by scanCallback. A device goes into collectedResults when SettingsStore holds true
     * for its address; otherwise it goes into uncollectedResults.
     */
    HashMap<String, ScanResult> collectedResults = new HashMap<>();
    HashMap<String, ScanResult> uncollectedResults= new HashMap<>();

    ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Only the first result per address is kept, so later advertisements from the same
            // device never replace the stored ScanResult.
            if (SettingsStore.getBoolean(result.getDevice().getAddress())) {
                if (collectedResults.containsKey(result.getDevice().getAddress())) {
                    return;
                }
                collectedResults.put(result.getDevice().getAddress(), result);
            } else {
                if (uncollectedResults.containsKey(result.getDevice().getAddress())) {
                    return;
                }
                uncollectedResults.put(result.getDevice().getAddress(), result);
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The spin that stops the scan does not end once the screen is gone.
        BluetoothUtils.INSTANCE.stopScan(this, scanCallback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
