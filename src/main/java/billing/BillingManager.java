/*
 * Keeps one BillingClient for the process. connect ends the previous client and builds a new one
 * whose purchase updates go to the given listener. It stores that client for BillingHelper, then
 * reports through onSubscriptionStatus whether subscriptions can be used.
 */
package billing;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;

/**
 * The process's Play Billing connection. Each connect replaces the client with one that reports
 * to the connecting screen.
 */
public class BillingManager {
    private static final BillingManager INSTANCE = new BillingManager();

    private BillingClient billingClient;

    private BillingManager() {
    }

    public static BillingManager getInstance() {
        return INSTANCE;
    }

    BillingClient getBillingClient() {
        return billingClient;
    }

    public void connect(Activity activity, PurchaseListener listener) {
        if (billingClient != null) {
            billingClient.endConnection();
        }
        // Built from the application context, with pending purchases enabled for one-time
        // products.
        BillingClient client = BillingClient.newBuilder(activity.getApplicationContext())
                .setListener(listener::onPurchasesUpdated)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        // Stored before the connection is up, so BillingHelper reaches this client at once, even
        // before setup finishes.
        billingClient = client;
        client.startConnection(new BillingClientStateListener() {
            // The captured local client is checked, not the field, so a later connect does not
            // change which client answers this setup.
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // False when billing is unavailable, as well as when the store offers no subscriptions.
                listener.onSubscriptionStatus(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                        && client.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode()
                        == BillingClient.BillingResponseCode.OK);
            }

            // Nothing happens on disconnect: no reconnect is tried and the listener hears nothing.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }
}
