package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Concrete form of ActivityGuideBinding; it adds nothing, as the base already finds every view.
 */
public class ActivityGuideBindingImpl extends ActivityGuideBinding {
    public ActivityGuideBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
