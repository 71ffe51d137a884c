/*
 * Holds the splash screen's logo text view, found by id when the binding is built.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.dorvorix.headphone.R;

public abstract class ActivitySplshBinding extends ViewOnlyBinding {
    public final TextView splashLogo;

    protected ActivitySplshBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        splashLogo = root.findViewById(R.id.splash_logo);
    }

    /**
     * Returns a detached root with no parent layout params, for the caller to set as content.
     */
    public static ActivitySplshBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_splsh, null, false);
    }
}
