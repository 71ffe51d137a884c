/*
 * Exercises DataBinderMapperImpl, which maps layout roots to their binding classes. One test
 * inflates each activity layout and checks the binding type or a bound view field. The other tests
 * call the mapper directly with plain Views whose tag is set by hand. They show how it treats
 * missing, mismatched and unknown tags and arrays of roots, and how it looks up a layout id from a
 * tag and a name from a BR id.
 */
package com.dorvorix.headphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import databinding.ActivityDevListBinding;
import databinding.ActivityFbactivityBinding;
import databinding.ActivityGuideBinding;
import databinding.ActivityMainBinding;
import databinding.ActivitySbBinding;
import databinding.ActivitySettingBinding;
import databinding.ActivitySplshBinding;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    /**
     * The mapper identifies a root by its tag string, which looks like "layout/<name>_0" here.
     * This helper makes such a root without inflating a layout.
     */
    private View tagged(String tag) {
        View view = new View(context);
        view.setTag(tag);
        return view;
    }

    @Test
    public void eachLayoutBindsToItsBinding() {
        LayoutInflater inflater = LayoutInflater.from(context);
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.activity_dev_list, null, false) instanceof ActivityDevListBinding);
        // Bindings inflated through their own static inflate are checked by a bound view field
        // being non-null rather than by their type.
        assertTrue(ActivityFbactivityBinding.inflate(inflater).signalProgress != null);
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.activity_guide, null, false) instanceof ActivityGuideBinding);
        assertTrue(ActivityMainBinding.inflate(inflater).scanIcon != null);
        assertTrue(ActivitySbBinding.inflate(inflater).rbYear != null);
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.activity_setting, null, false) instanceof ActivitySettingBinding);
        assertTrue(ActivitySplshBinding.inflate(inflater).splashLogo != null);
    }

    @Test
    public void rootsWithoutTheirLayoutsTagAreRefused() {
        // A root with no tag throws a RuntimeException, and a root tagged for another layout
        // throws IllegalArgumentException. A layout id the mapper has no case for,
        // guide_layout_item here, returns null even with a valid tag.
        assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, new View(context), R.layout.activity_main));
        assertThrows(IllegalArgumentException.class,
                () -> mapper.getDataBinder(null, tagged("layout/activity_sb_0"), R.layout.activity_main));
        assertNull(mapper.getDataBinder(null, tagged("layout/activity_main_0"), R.layout.guide_layout_item));
    }

    @Test
    public void severalRootsAreCheckedButNotBound() {
        // With an array of roots the mapper returns null for an empty array and for a correctly
        // tagged root. An untagged root still throws, so tags are checked although no binding
        // comes back.
        assertNull(mapper.getDataBinder(null, new View[0], R.layout.activity_main));
        assertNull(mapper.getDataBinder(null, new View[]{tagged("layout/activity_main_0")}, R.layout.activity_main));
        assertThrows(RuntimeException.class,
                () -> mapper.getDataBinder(null, new View[]{new View(context)}, R.layout.activity_main));
    }

    @Test
    public void tagsAndBrIdsAreLookedUp() {
        assertEquals(R.layout.activity_sb, mapper.getLayoutId("layout/activity_sb_0"));
        // getLayoutId returns 0 for a tag it doesn't map, here guide_layout_item's, and BR id 0
        // converts to "_all".
        assertEquals(0, mapper.getLayoutId("layout/guide_layout_item_0"));
        assertEquals("_all", mapper.convertBrIdToString(0));
    }
}
