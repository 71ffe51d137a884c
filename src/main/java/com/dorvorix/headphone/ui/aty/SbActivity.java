/*
 * Subscription paywall offering three plans chosen with radio buttons. onCreate connects billing,
 * and onSubscriptionStatus then asks for the details of all three product ids. onProductDetails
 * shows each price when several results arrive and starts the purchase flow when one arrives. The
 * subscribe button launches the plan at selectedIndex, and onPurchasesUpdated stores the outcome
 * in SettingsStore and BluetootApp.enabled. onCheckedChanged keeps selectedIndex in step with the
 * radio group.
 */
package com.dorvorix.headphone.ui.aty;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.dorvorix.headphone.BluetootApp;
import com.dorvorix.headphone.R;

import java.util.List;

import billing.BillingHelper;
import billing.BillingManager;
import billing.PurchaseListener;
import databinding.ActivitySbBinding;
import bluetooth.util.SettingsStore;

public class SbActivity extends AppCompatActivity implements PurchaseListener, RadioGroup.OnCheckedChangeListener {


    private ActivitySbBinding binding;
    private BillingHelper billingHelper = new BillingHelper();
    /**
     * Index into subscriptionIds, 0 to 2, written by onCheckedChanged and read when subscribing.
     */
    private int selectedIndex = 0;
    /**
     * Order must match the indices in onCheckedChanged: week 0, month 1, year 2. The same strings
     * are matched again in showPrice.
     */
    final String[] subscriptionIds = new String[]{"com.dorvorix.headphone.week", "com.dorvorix.headphone.month", "com.dorvorix.headphone.year"};

    private void initBilling() {
        BillingManager.getInstance().connect(this, this);
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onSubscribeClick(View view) {
        // Does nothing while the user is already enabled, so an active subscriber can't start
        // another subscription from this screen.
        if (!BluetootApp.enabled) {
            billingHelper.launchSubscription(this, "subs", subscriptionIds[selectedIndex]);
        }
    }

    private void onPrivacyClick(View view) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri contentUrl = Uri.parse("https://policy.example/privacy");
        intent.setData(contentUrl);
        startActivity(intent);
    }

    private void onTermsClick(View view) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri contentUrl = Uri.parse("https://policy.example/terms");
        intent.setData(contentUrl);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySbBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        initBilling();
        binding.closeButton.setOnClickListener(this::onCloseClick);
        // Registered before rbWeek is checked, so the initial selection also passes through
        // onCheckedChanged.
        binding.planGroup.setOnCheckedChangeListener(this);
        binding.rbWeek.setChecked(true);
        binding.subscribeButton.setOnClickListener(this::onSubscribeClick);
        binding.privacyButton.setOnClickListener(this::onPrivacyClick);
        binding.termsButton.setOnClickListener(this::onTermsClick);
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> purchases) {
        // Any non-null PURCHASED purchase turns VIP on. Every other outcome, including a null or
        // empty list, stores false.
        boolean b = hasPurchasedItem(purchases);
        if (b) {
            SettingsStore.setVip(true);
        }
        else {
            SettingsStore.setVip(false);
        }
        BluetootApp.enabled = b;
    }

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
    public void onPurchasesRestored(List<Purchase> list) {
    }

    @Override
    public void onProductDetails(List<ProductDetails> productDetailsList) {
        // A null or empty list is reported to the user as a network error.
        if (productDetailsList == null || productDetailsList.isEmpty()) {
            Toast.makeText(this, "NetWork Error", Toast.LENGTH_SHORT).show();

        } else {
            // Several entries are treated as the price query for all plans, and a single entry as
            // a request to buy that product. A query that returns only one plan's details
            // therefore goes straight to the purchase flow.
            if (productDetailsList.size() > 1){
                for (int i = 0; i < productDetailsList.size(); i++) {
                    ProductDetails details = productDetailsList.get(i);
                    // Posted with runOnUiThread so the labels change on the UI thread, whichever
                    // thread delivers the callback.
                    runOnUiThread(() -> showPrice(details));
                }
            }
            else {
                billingHelper.launchPurchase(this, productDetailsList.get(0));
            }

        }
    }

    /**
     * Takes the formatted price of the first pricing phase of the first offer and appends the
     * period; for example, a week phase of $1.99 shows "$1.99/week". Ids other than the three
     * plans are ignored.
     */
    private void showPrice(ProductDetails details) {
        String productId = details.getProductId();
        switch (productId) {
            case "com.dorvorix.headphone.week":
                binding.weekPrice.setText(
                        details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() + "/week");
                break;
            case "com.dorvorix.headphone.month":
                binding.monthPrice.setText(
                        details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() + "/month");
                break;
            case "com.dorvorix.headphone.year":
                binding.yearPrice.setText(
                        details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() + "/year");
                break;
        }
    }

    @Override
    public void onSubscriptionStatus(Boolean isSupport) {
        // Product details are requested only when billing reports subscriptions as supported.
        if (isSupport) {
            billingHelper.queryProductDetails(this, "subs", subscriptionIds);
        } else {
            Toast.makeText(this, "NetWork Error", Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Opens this paywall from any caller that holds a Context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SbActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Maps the checked button id to a plan index; any other id leaves selectedIndex as it was.
        switch (i) {
            case R.id.rb_week:
                selectedIndex = 0;
                break;
            case R.id.rb_mon:
                selectedIndex = 1;
                break;
            case R.id.rb_year:
                selectedIndex = 2;
                break;
        }
    }
}
