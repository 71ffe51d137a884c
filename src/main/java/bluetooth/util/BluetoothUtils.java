/*
 * Process-wide singleton that caches the device BluetoothAdapter and starts or stops Bluetooth LE
 * scans with a ScanCallback supplied by the caller. startScan logs and returns without scanning
 * when there is no adapter, Bluetooth is off, or the scan permission is missing. The same callback
 * object must be passed to stopScan to end the scan.
 */
package bluetooth.util;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

public class BluetoothUtils {
    public static final BluetoothUtils INSTANCE = new BluetoothUtils();

    private BluetoothAdapter adapter;

    private BluetoothUtils() {
    }

    /**
     * The adapter found through the first context is kept for the whole process; while the lookup
     * returns null, the system service is queried again on each call.
     */
    public BluetoothAdapter getAdapter(Context context) {
        if (adapter == null) {
            BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            adapter = bluetoothManager.getAdapter();
        }
        return adapter;
    }

    public void startScan(Context context, ScanCallback callback) {
        if (getAdapter(context) == null || !getAdapter(context).isEnabled()) {
            Log.e("BluetoothUtils", "startScan\uff1aThe current device does not support Bluetooth function");
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
            Log.e("BluetoothUtils", "startScan\uff1aNO BLUETOOTH_SCAN PERMISSION");
            return;
        }
        getAdapter(context).getBluetoothLeScanner().startScan(callback);
    }

    public void stopScan(Context context, ScanCallback callback) {
        // Nothing to stop without an adapter, or without its LE scanner once Bluetooth is off.
        // Unlike startScan, no permission check runs here.
        BluetoothLeScanner scanner = getAdapter(context) == null ? null : getAdapter(context).getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(callback);
        }
    }
}
