package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Concrete form of ActivitySplshBinding; it adds nothing, as the base already finds every view.
 */
public class ActivitySplshBindingImpl extends ActivitySplshBinding {
    public ActivitySplshBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
