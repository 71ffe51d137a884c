/*
 * Tests SbActivity, the subscription screen, with no billing store reachable. Setup opens it
 * unpaid. plan() and purchase() build Play Billing objects from JSON, so the tests can call the
 * activity's billing callbacks directly; they are package-visible and MainActivityTest reuses
 * purchase(). The tests cover the error toast when no store answers, prices filled in from product
 * details, the radio group choosing a plan index, and a purchase enabling the subscriber state.
 * After that purchase, FBActivity's sound switch works instead of opening this screen.
 */
package com.dorvorix.headphone.ui.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.Switch;
import android.widget.TextView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.dorvorix.headphone.BluetootApp;
import com.dorvorix.headphone.R;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;
import java.util.Collections;

import bluetooth.util.BluetoothHelpersTest;
import bluetooth.util.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class SbActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SbActivity activity;

    @Before
    public void openWithoutAStore() {
        MMKV.initialize(app);
        BluetootApp.enabled = false;
        activity = Robolectric.buildActivity(SbActivity.class).setup().get();
    }

    // A subscription with one offer at the given price, as Play Billing describes it.
    static ProductDetails plan(String productId, String price) {
        // ProductDetails is built reflectively through its String constructor. Only the product id
        // and the formatted price vary; the rest of the JSON is fixed.
        return ReflectionHelpers.callConstructor(ProductDetails.class, ClassParameter.from(String.class,
                "{\"productId\":\"" + productId + "\",\"type\":\"subs\",\"title\":\"Plan\",\"name\":\"Plan\","
                        + "\"description\":\"\",\"skuDetailsToken\":\"token\",\"subscriptionOfferDetails\":[{"
                        + "\"offerIdToken\":\"offer\",\"basePlanId\":\"base\",\"offerTags\":[],\"pricingPhases\":[{"
                        + "\"priceAmountMicros\":990000,\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"" + price
                        + "\",\"billingPeriod\":\"P1W\",\"recurrenceMode\":1}]}]}"));
    }

    /**
     * Only the purchase state varies. These tests use 0 and 4, and only 0 makes a subscriber.
     */
    static Purchase purchase(int state) throws Exception {
        return new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.dorvorix.headphone\","
                + "\"productId\":\"com.dorvorix.headphone.week\",\"purchaseTime\":1,\"purchaseState\":" + state
                + ",\"purchaseToken\":\"token\",\"acknowledged\":true}", "signature");
    }

    @Test
    public void withoutAStoreTheUserStaysUnpaid() {
        // Opening the screen without a store already toasts "NetWork Error". The reset clears that
        // toast, so the next assertion shows the subscribe click toasts again.
        assertEquals("NetWork Error", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        activity.findViewById(R.id.subscribe_button).performClick();
        assertEquals("NetWork Error", ShadowToast.getTextOfLatestToast());
        assertFalse(BluetootApp.enabled);
        assertFalse(SettingsStore.isVip());
    }

    @Test
    public void deliveredPlansShowTheirPricesAndTheGroupPicksOne() {
        activity.onProductDetails(Arrays.asList(plan("com.dorvorix.headphone.week", "$0.99"),
                plan("com.dorvorix.headphone.month", "$2.99"), plan("com.dorvorix.headphone.year", "$19.99")));
        // Each price is shown with its period appended, so "$0.99" on the week plan reads
        // "$0.99/week".
        assertEquals("$0.99/week", ((TextView) activity.findViewById(R.id.week_price)).getText().toString());
        assertEquals("$2.99/month", ((TextView) activity.findViewById(R.id.month_price)).getText().toString());
        assertEquals("$19.99/year", ((TextView) activity.findViewById(R.id.year_price)).getText().toString());

        // selectedIndex starts at 0, the week plan. Tapping the year radio button makes it 2, its
        // position among week, month and year.
        assertEquals(0, (int) ReflectionHelpers.getField(activity, "selectedIndex"));
        activity.findViewById(R.id.rb_year).performClick();
        assertEquals(2, (int) ReflectionHelpers.getField(activity, "selectedIndex"));
        // One plan's details launch its purchase flow, which has no store to reach here.
        activity.onProductDetails(Collections.singletonList(plan("com.dorvorix.headphone.year", "$19.99")));
        // The purchase flow can't complete without a store, so the user stays unpaid.
        assertFalse(BluetootApp.enabled);
    }

    @Test
    public void aPurchaseMakesASubscriberWhoseSoundSwitchWorks() throws Exception {
        BillingResult ok = BillingResult.newBuilder().setResponseCode(0).build();
        // Response code 0 is Play Billing's OK code. Even so, a purchase in state 4 enables
        // nothing.
        activity.onPurchasesUpdated(ok, Collections.singletonList(purchase(4)));
        assertFalse(BluetootApp.enabled);
        assertFalse(SettingsStore.isVip());
        activity.onPurchasesUpdated(ok, Collections.singletonList(purchase(0)));
        assertTrue(BluetootApp.enabled);
        assertTrue(SettingsStore.isVip());

        BluetoothDevice device = ShadowBluetoothDevice.newInstance("AA:BB:CC:DD:EE:01");
        shadowOf(device).setBluetoothClass(BluetoothHelpersTest.bluetoothClass(0x404));
        FBActivity fb = Robolectric.buildActivity(FBActivity.class,
                new Intent(app, FBActivity.class).putExtra("scanResult", device).putExtra("rssi", -59)).setup().get();
        Switch sound = fb.findViewById(R.id.sound_switch);
        sound.performClick();
        // For a subscriber the sound switch starts no activity and turns on.
        assertNull(shadowOf(fb).getNextStartedActivity());
        assertTrue(sound.isChecked());
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Turning it on sets music volume to 90% of the maximum, truncated to an int. A maximum of
        // 15, for example, would give (int) 13.5, which is 13.
        assertEquals((int) (audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.9f),
                audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
