/*
 * Holds the settings screen's back and subscribe buttons, which SettingActivity wires to finishing
 * and to opening SbActivity.
 */
package databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import com.dorvorix.headphone.R;

public abstract class ActivitySettingBinding extends ViewOnlyBinding {
    public final Button backButton;
    public final Button subscribeButton;

    protected ActivitySettingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        backButton = root.findViewById(R.id.back_button);
        subscribeButton = root.findViewById(R.id.subscribe_button);
    }
}
