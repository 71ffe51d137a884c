/*
 * Holds one device screen's views, each found by id in the constructor. They are the back and
 * close buttons, the name, the icon, a CircleProgressBar and percent text for the signal, three
 * switches and a feature button. Fields are final and set once, and one whose id is absent from
 * the layout stays null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.dorvorix.headphone.R;
import com.dorvorix.headphone.ui.view.CircleProgressBar;

public abstract class ActivityFbactivityBinding extends ViewOnlyBinding {
    public final Button backButton;
    public final Button closeButton;
    public final TextView nameText;
    public final ImageView deviceIcon;
    public final CircleProgressBar signalProgress;
    public final TextView percentText;
    public final Switch vibrateSwitch;
    public final Switch soundSwitch;
    public final Switch saveSwitch;
    public final Button featureButton;

    protected ActivityFbactivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        backButton = root.findViewById(R.id.back_button);
        closeButton = root.findViewById(R.id.close_button);
        nameText = root.findViewById(R.id.name_text);
        deviceIcon = root.findViewById(R.id.device_icon);
        signalProgress = root.findViewById(R.id.signal_progress);
        percentText = root.findViewById(R.id.percent_text);
        vibrateSwitch = root.findViewById(R.id.vibrate_switch);
        soundSwitch = root.findViewById(R.id.sound_switch);
        saveSwitch = root.findViewById(R.id.save_switch);
        featureButton = root.findViewById(R.id.feature_button);
    }

    /**
     * Inflates with no parent and without attaching, so the root has no parent layout params until
     * the caller places it; DataBindingUtil creates the binding through the registered mapper.
     */
    public static ActivityFbactivityBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_fbactivity, null, false);
    }
}
