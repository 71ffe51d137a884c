/*
 * Walks the three-page guide in GuideActivity. Setup requests permissions including
 * BLUETOOTH_SCAN. On each of the first two pages the title comes from pageTitles and the next
 * button scrolls one page on. On the third page the next button opens DevListActivity, finishes
 * the guide and clears the first-open flag.
 */
package com.dorvorix.headphone.ui.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorix.headphone.R;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import bluetooth.util.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void nextGoesPageByPageAndTheLastOpensTheDeviceList() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Only the last permission request is checked, and only for whether it includes
        // BLUETOOTH_SCAN.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.BLUETOOTH_SCAN));
        RecyclerView pages = activity.findViewById(R.id.guide_list);
        LinearLayoutManager layout = (LinearLayoutManager) pages.getLayoutManager();
        for (int page = 0; page < 2; page++) {
            View shown = pages.findViewHolderForAdapterPosition(page).itemView;
            assertEquals(GuideActivity.pageTitles[page], ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
            shown.findViewById(R.id.btn_next).performClick();
            // One second of looper time lets the scroll settle before the first completely visible
            // position is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(page + 1, layout.findFirstCompletelyVisibleItemPosition());
            // Paging alone leaves the first-open flag set; only the last page's button clears it.
            assertTrue(SettingsStore.isFirstOpen());
        }
        // Index 2 is the third page, which the loop's two clicks have brought into view.
        pages.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_next).performClick();
        assertEquals(DevListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(SettingsStore.isFirstOpen());
    }
}
