package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Concrete form of ActivityFbactivityBinding; it adds nothing, as the base already finds every
 * view.
 */
public class ActivityFbactivityBindingImpl extends ActivityFbactivityBinding {
    public ActivityFbactivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
