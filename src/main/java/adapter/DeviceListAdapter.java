/*
 * Binds a mixed list of found devices and section headers into RecyclerView rows. Each row layout
 * holds both a header text and a device row, and onBindViewHolder shows one and hides the other by
 * whether the entry is null. Device rows show an icon from the Bluetooth class, the name or
 * address, and a signal percent from the RSSI. Tapping a device row opens FBActivity with the
 * device and RSSI as extras, while setDevices supplies the saved map that picks the first header's
 * text.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorix.headphone.R;
import com.dorvorix.headphone.ui.aty.FBActivity;

import java.util.List;
import java.util.Map;

import bluetooth.util.BluetoothDeviceUtils;
import model.DeviceItem;

/**
 * Rows of found devices. A null entry in data is a section header: the first one heads the saved
 * devices when there are any, every other one the rest.
 */
public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.RowHolder> {
    private final Context context;
    private final int layoutId;
    /**
     * Entries must be DeviceItem or null, or the cast in onBindViewHolder throws; the list is read
     * directly, so changes show only after the adapter is notified.
     */
    public List data;
    private Map<String, DeviceItem> savedDevices;

    public DeviceListAdapter(Context context, List data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    /**
     * Only the saved map is kept; onBindViewHolder reads it for a header at position 0, so this
     * must be called before such a header is bound.
     */
    public void setDevices(Map<String, DeviceItem> savedDevices, Map<String, DeviceItem> otherDevices) {
        this.savedDevices = savedDevices;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        DeviceItem item = (DeviceItem) data.get(position);
        // Both views are set on every bind because holders are recycled between header entries and
        // device entries.
        holder.header.setVisibility(item == null ? View.VISIBLE : View.GONE);
        holder.row.setVisibility(item == null ? View.GONE : View.VISIBLE);
        if (item == null) {
            holder.header.setText(position == 0 && !savedDevices.isEmpty() ? "Saved devices" : "Other devices");
            return;
        }
        holder.icon.setImageResource(BluetoothDeviceUtils.getDeviceIcon(item.device.getBluetoothClass()));
        holder.name.setText(item.device.getName() != null ? item.device.getName() : item.device.getAddress());
        // As FBActivity shows it: the distance truncated, then kept within 0 to 100.
        int percent = 100 - (int) BluetoothDeviceUtils.rssiToDistance(item.rssi) * 10;
        // The cast applies to the distance before the multiply: a distance of 1.0 gives 90, 0.2
        // truncates to 0 and gives 100, and 10.0 gives 0, while any distance of 11 or more goes
        // negative and shows 0%.
        holder.percent.setText(Math.max(0, Math.min(100, percent)) + "%");
        // The item is captured at bind time, so the tap sends the device and RSSI of the entry as
        // it was bound.
        holder.row.setOnClickListener(v -> context.startActivity(new Intent(context, FBActivity.class)
                .putExtra("scanResult", item.device)
                .putExtra("rssi", item.rssi)));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView header;
        final View row;
        final ImageView icon;
        final TextView name;
        final TextView percent;

        RowHolder(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.tv_header);
            row = itemView.findViewById(R.id.item_row);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
            percent = itemView.findViewById(R.id.tv_percent);
        }
    }
}
