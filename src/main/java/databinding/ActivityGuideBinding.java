/*
 * Holds the guide screen's single view, the RecyclerView of pages, found by id when the binding is
 * built.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorix.headphone.R;

public abstract class ActivityGuideBinding extends ViewOnlyBinding {
    public final RecyclerView guideList;

    protected ActivityGuideBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        guideList = root.findViewById(R.id.guide_list);
    }
}
