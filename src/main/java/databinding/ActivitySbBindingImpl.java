package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Concrete form of ActivitySbBinding; it adds nothing, as the base finds every view.
 */
public class ActivitySbBindingImpl extends ActivitySbBinding {
    public ActivitySbBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
