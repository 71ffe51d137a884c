/*
 * Starts the app's launcher activity under Robolectric and checks which screen follows the splash:
 * the guide on a first start, the device list once the first-open flag is cleared.
 * startFromLauncher resolves the launcher activity through the package manager and builds it. It
 * then lets the splash's delay pass, builds whatever activity the splash started, and prints that
 * screen's visible text.
 */
package com.dorvorix.headphone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import bluetooth.util.SettingsStore;

/**
 * Starts the app as the launcher does and prints the screen that opens after the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstStartOpensTheGuide() throws Exception {
        // Nothing is written before this start, so the first-open flag still holds its default.
        assertEquals("GuideActivity", startFromLauncher().getClass().getSimpleName());
    }

    @Test
    public void laterStartOpensTheDeviceList() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        // Clearing the first-open flag before the launch is what sends the splash to the device
        // list instead of the guide.
        SettingsStore.setNotFirstOpen();
        assertEquals("DevListActivity", startFromLauncher().getClass().getSimpleName());
    }

    private static Activity startFromLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The package manager resolves the ACTION_MAIN and CATEGORY_LAUNCHER intent to the
        // activity the manifest marks as launcher, so the test never names the splash class.
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        Activity splash = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class),
                launch.setClassName(app, info.activityInfo.name)).setup().get();
        // 500 ms of main-looper time lets the splash's delayed start run. If the splash waited
        // longer, next would be null and the following line would throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // Idling runs whatever the new screen posted during setup, so the printed texts show its
        // settled state.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView());
        return screen;
    }

    private static void printTexts(View view) {
        // Only shown TextViews are printed, with line breaks flattened to spaces. ViewGroups are
        // walked depth first, and any other view prints nothing.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
