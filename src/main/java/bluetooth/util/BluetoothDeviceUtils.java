package bluetooth.util;

import android.bluetooth.BluetoothClass;

import com.dorvorix.headphone.R;

import java.math.BigDecimal;

public class BluetoothDeviceUtils {

    /**
     * Each type first accepts a service bit. It then matches an exact device class or, for types
     * 3, 4 and 5, a bit mask. Unknown types return false.
     */
    public static boolean isDeviceOfType(BluetoothClass bluetoothClass, int type) {
        if (type == 1) {
            if (bluetoothClass.hasService(262144)) {
                return true;
            }
            int deviceClass = bluetoothClass.getDeviceClass();
            // 1064 also matches type 6, and 1056 also matches type 0.
            return deviceClass == 1044 || deviceClass == 1048 || deviceClass == 1056 || deviceClass == 1064;
        } else if (type == 6) {
            if (bluetoothClass.hasService(524288)) {
                return true;
            }
            int deviceClass = bluetoothClass.getDeviceClass();
            return deviceClass == 1060 || deviceClass == 1064 || deviceClass == 1068;
        } else if (type == 0) {
            if (bluetoothClass.hasService(262144)) {
                return true;
            }
            int deviceClass = bluetoothClass.getDeviceClass();
            return deviceClass == 1028 || deviceClass == 1032 || deviceClass == 1056;
        } else if (type == 2) {
            if (bluetoothClass.hasService(1048576)) {
                return true;
            }
            switch (bluetoothClass.getDeviceClass()) {
                case 256:
                case 260:
                case 264:
                case 268:
                case 272:
                case 276:
                case 280:
                case 512:
                case 516:
                case 520:
                case 524:
                case 528:
                case 532:
                    return true;
                default:
                    return false;
            }
        } else if (type == 3) {
            // Any class with all bits of 1280 set matches, not only 1280 itself.
            return (bluetoothClass.getDeviceClass() & 1280) == 1280;
        } else if (type != 4 && type != 5) {
            return false;
        } else {
            if (bluetoothClass.hasService(131072)) {
                return true;
            }
            return (bluetoothClass.getDeviceClass() & 768) == 768;
        }
    }

    /**
     * distance = 10^((|rssi| - 59) / 25), rounded to one decimal. For example, -59 gives 1.0, -84
     * gives 10.0 and -40 gives 0.2.
     */
    public static float rssiToDistance(int rssi) {
        float result = (float) Math.pow(10.0d, (Math.abs(rssi) - 59) / 25.0F);
        // Rounding mode 4 is BigDecimal.ROUND_HALF_UP.
        return new BigDecimal(result).setScale(1, 4).floatValue();
    }

    public static int getDeviceIcon(BluetoothClass bc) {
        switch (bc.getMajorDeviceClass()) {
            case BluetoothClass.Device.Major.PHONE:// Phone
                return R.mipmap.phone_ic;
            case BluetoothClass.Device.Major.COMPUTER:// Computer
                return R.mipmap.computer_ic;
            case BluetoothClass.Device.Major.HEALTH:// Health
                return R.mipmap.ipad_ic;
            case BluetoothClass.Device.Major.AUDIO_VIDEO:// Headset
                return R.mipmap.headset_ic;
            case BluetoothClass.Device.Major.WEARABLE://Watch
                return R.mipmap.watch_ic;
            default:
                // Major classes not listed above fall back to the type checks, with type 0 tried
                // before type 1.
                if (BluetoothDeviceUtils.isDeviceOfType(bc, 0)) {
                    return R.mipmap.headset_ic;
                } else if (BluetoothDeviceUtils.isDeviceOfType(bc, 1)) {
                    return R.mipmap.tv_ic;
                } else {
                    return R.mipmap.defult_ic;
                }
        }
    }
}
