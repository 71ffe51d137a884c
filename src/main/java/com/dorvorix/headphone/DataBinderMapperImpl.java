/*
 * Maps seven activity layouts to their data-binding classes. Each layout resource id is first
 * turned into a local index from 1 to 7 through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder switches
 * on that index, checks the root view's tag against the expected "layout/<name>_0" string and
 * constructs the matching binding. getLayoutId works the other way, from a tag back to the
 * resource id. collectDependencies chains in the base-adapters mapper from the data binding
 * library.
 */
package com.dorvorix.headphone;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import databinding.ActivityDevListBindingImpl;
import databinding.ActivityFbactivityBindingImpl;
import databinding.ActivityGuideBindingImpl;
import databinding.ActivityMainBindingImpl;
import databinding.ActivitySbBindingImpl;
import databinding.ActivitySettingBindingImpl;
import databinding.ActivitySplshBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * SparseIntArray.get returns 0 for a missing key, which is why local indices start at 1: a 0
     * result means this mapper does not handle the layout.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);
    // Root tags to layout ids, for getLayoutId.
    private static final HashMap<String, Integer> LAYOUT_ID_BY_TAG = new HashMap<String, Integer>(7);

    static {
        // Adding a layout needs an entry here, a tag entry in LAYOUT_ID_BY_TAG and a new case in
        // getDataBinder, all using the same index.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dev_list, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fbactivity, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guide, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sb, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splsh, 7);
        LAYOUT_ID_BY_TAG.put("layout/activity_dev_list_0", R.layout.activity_dev_list);
        LAYOUT_ID_BY_TAG.put("layout/activity_fbactivity_0", R.layout.activity_fbactivity);
        LAYOUT_ID_BY_TAG.put("layout/activity_guide_0", R.layout.activity_guide);
        LAYOUT_ID_BY_TAG.put("layout/activity_main_0", R.layout.activity_main);
        LAYOUT_ID_BY_TAG.put("layout/activity_sb_0", R.layout.activity_sb);
        LAYOUT_ID_BY_TAG.put("layout/activity_setting_0", R.layout.activity_setting);
        LAYOUT_ID_BY_TAG.put("layout/activity_splsh_0", R.layout.activity_splsh);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // A single dependency, the mapper from androidx.databinding.library.baseAdapters.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, R.layout.activity_guide gives 3 and reaches case 3, while an unregistered
        // id gives 0 and falls through to return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout whose root has no tag fails loudly rather than returning null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1:
                    // The tag must equal the expected string exactly. A mismatch throws
                    // IllegalArgumentException that names the layout and the tag received.
                    if ("layout/activity_dev_list_0".equals(tag)) {
                        return new ActivityDevListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_dev_list is invalid. Received: " + tag);
                case  2:
                    if ("layout/activity_fbactivity_0".equals(tag)) {
                        return new ActivityFbactivityBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_fbactivity is invalid. Received: " + tag);
                case  3:
                    if ("layout/activity_guide_0".equals(tag)) {
                        return new ActivityGuideBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
                case  4:
                    if ("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                case  5:
                    if ("layout/activity_sb_0".equals(tag)) {
                        return new ActivitySbBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_sb is invalid. Received: " + tag);
                case  6:
                    if ("layout/activity_setting_0".equals(tag)) {
                        return new ActivitySettingBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
                case  7:
                    if ("layout/activity_splsh_0".equals(tag)) {
                        return new ActivitySplshBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splsh is invalid. Received: " + tag);
            }
        }
        // Null means the layout is not one of the seven handled here.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below is always
        // present.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked. Even for a known, tagged layout the method
            // still ends at null, because none of the seven is bound from a view array here.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 for a tag that none of the seven layouts carries.
        Integer layoutId = LAYOUT_ID_BY_TAG.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The layouts declare no variables, so the only BR id is 0, "_all".
        return localId == 0 ? "_all" : null;
    }
}
