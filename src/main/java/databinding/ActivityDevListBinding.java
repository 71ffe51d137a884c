/*
 * Holds the device list screen's views: the list and the scan and settings buttons. They are
 * looked up by id once in the constructor, and an id absent from the layout leaves its field null.
 */
package databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorix.headphone.R;

public abstract class ActivityDevListBinding extends ViewOnlyBinding {
    public final RecyclerView deviceList;
    public final Button scanButton;
    public final Button settingsButton;

    protected ActivityDevListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        deviceList = root.findViewById(R.id.device_list);
        scanButton = root.findViewById(R.id.scan_button);
        settingsButton = root.findViewById(R.id.settings_button);
    }
}
