/*
 * Runs billing requests on whatever client BillingManager currently holds and hands each result to
 * a PurchaseListener. A purchase goes from launchSubscription through the listener's
 * onProductDetails to launchPurchase. BillingManager.connect must have run first.
 */
package billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A screen's queries and purchase flows, on BillingManager's client.
 */
public class BillingHelper {

    /**
     * Read on every call, so requests use the client of the latest connect; it is null before any
     * connect.
     */
    private BillingClient client() {
        return BillingManager.getInstance().getBillingClient();
    }

    public void queryPurchases(PurchaseListener listener) {
        // Asks only for subscriptions and passes the purchases on whatever the response code.
        client().queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                (billingResult, purchases) -> listener.onPurchasesRestored(purchases));
    }

    // The details found, or an empty list when the query fails.
    public void queryProductDetails(PurchaseListener listener, String productType, String[] productIds) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        // Every id gets the same product type, with one Product entry per id.
        for (String productId : productIds) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId).setProductType(productType).build());
        }
        client().queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (billingResult, details) -> listener.onProductDetails(
                        billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                                ? details : Collections.emptyList()));
    }

    /**
     * Hands the one product's details to the screen's onProductDetails, which launches it.
     */
    public <T extends Activity & PurchaseListener> void launchSubscription(T activity, String productType, String productId) {
        queryProductDetails(activity, productType, new String[]{productId});
    }

    public void launchPurchase(Activity activity, ProductDetails productDetails) {
        // The offer token is taken from the first subscription offer, so only products with at
        // least one subscription offer can be launched here.
        BillingFlowParams.ProductDetailsParams params = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken())
                .build();
        client().launchBillingFlow(activity,
                BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(params)).build());
    }
}
