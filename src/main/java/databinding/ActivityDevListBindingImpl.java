package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Concrete form of ActivityDevListBinding; it adds nothing, as the base already finds every view.
 */
public class ActivityDevListBindingImpl extends ActivityDevListBinding {
    public ActivityDevListBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
