/*
 * Callbacks for one screen. onPurchasesUpdated and onSubscriptionStatus come from
 * BillingManager.connect, and onPurchasesRestored and onProductDetails from BillingHelper's
 * queries, the latter with an empty list on failure.
 */
package billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * What a screen hears from BillingManager and BillingHelper.
 */
public interface PurchaseListener {
    void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> purchases);

    void onPurchasesRestored(List<Purchase> list);

    void onProductDetails(List<ProductDetails> productDetailsList);

    void onSubscriptionStatus(Boolean isSupported);
}
