/*
 * Holds the main screen's scan icon and its scan and settings buttons, found by id once in the
 * constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.dorvorix.headphone.R;

public abstract class ActivityMainBinding extends ViewOnlyBinding {
    public final ImageView scanIcon;
    public final Button scanButton;
    public final Button settingsButton;

    protected ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        scanIcon = root.findViewById(R.id.scan_icon);
        scanButton = root.findViewById(R.id.scan_button);
        settingsButton = root.findViewById(R.id.settings_button);
    }

    /**
     * No parent and no attach: the caller gets a detached root and must add it itself, for example
     * as the content view.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_main, null, false);
    }
}
