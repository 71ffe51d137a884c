/*
 * Classifies Bluetooth devices from their BluetoothClass. isDeviceOfType tests a class against one
 * of the integer type codes 0 to 6, using advertised service bits and the device class.
 * getDeviceIcon picks a drawable from the major class and falls back on isDeviceOfType.
 * rssiToDistance turns a signal strength in dBm into a rough distance rounded to one decimal
 * place. Every method is static and keeps no state.
 */
package bluetooth.util;

import android.bluetooth.BluetoothClass;

import com.dorvorix.headphone.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BluetoothDeviceUtils {

    /**
     * Type codes 4 and 5 share one test, and any code outside 0 to 6 returns false; where a branch
     * checks a service bit, a set bit returns true before the device class is looked at.
     */
    public static boolean isDeviceOfType(BluetoothClass bluetoothClass, int type) {
        if (type == 1) {
            if (bluetoothClass.hasService(BluetoothClass.Service.RENDER)) {
                return true;
            }
            int deviceClass = bluetoothClass.getDeviceClass();
            // HIFI_AUDIO also matches type 6, and CAR_AUDIO also matches type 0.
            return deviceClass == BluetoothClass.Device.AUDIO_VIDEO_LOUDSPEAKER
                    || deviceClass == BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES
                    || deviceClass == BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO
                    || deviceClass == BluetoothClass.Device.AUDIO_VIDEO_HIFI_AUDIO;
        } else if (type == 6) {
            if (bluetoothClass.hasService(BluetoothClass.Service.CAPTURE)) {
                return true;
            }
            int deviceClass = bluetoothClass.getDeviceClass();
            return deviceClass == BluetoothClass.Device.AUDIO_VIDEO_SET_TOP_BOX
                    || deviceClass == BluetoothClass.Device.AUDIO_VIDEO_HIFI_AUDIO
                    || deviceClass == BluetoothClass.Device.AUDIO_VIDEO_VCR;
        } else if (type == 0) {
            if (bluetoothClass.hasService(BluetoothClass.Service.RENDER)) {
                return true;
            }
            int deviceClass = bluetoothClass.getDeviceClass();
            return deviceClass == BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET
                    || deviceClass == BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE
                    || deviceClass == BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO;
        } else if (type == 2) {
            if (bluetoothClass.hasService(BluetoothClass.Service.OBJECT_TRANSFER)) {
                return true;
            }
            switch (bluetoothClass.getDeviceClass()) {
                case BluetoothClass.Device.COMPUTER_UNCATEGORIZED:
                case BluetoothClass.Device.COMPUTER_DESKTOP:
                case BluetoothClass.Device.COMPUTER_SERVER:
                case BluetoothClass.Device.COMPUTER_LAPTOP:
                case BluetoothClass.Device.COMPUTER_HANDHELD_PC_PDA:
                case BluetoothClass.Device.COMPUTER_PALM_SIZE_PC_PDA:
                case BluetoothClass.Device.COMPUTER_WEARABLE:
                case BluetoothClass.Device.PHONE_UNCATEGORIZED:
                case BluetoothClass.Device.PHONE_CELLULAR:
                case BluetoothClass.Device.PHONE_CORDLESS:
                case BluetoothClass.Device.PHONE_SMART:
                case BluetoothClass.Device.PHONE_MODEM_OR_GATEWAY:
                case BluetoothClass.Device.PHONE_ISDN:
                    return true;
                default:
                    return false;
            }
        } else if (type == 3) {
            // Any class with all bits of Major.PERIPHERAL set matches, not only that class itself.
            return (bluetoothClass.getDeviceClass() & BluetoothClass.Device.Major.PERIPHERAL)
                    == BluetoothClass.Device.Major.PERIPHERAL;
        } else if (type != 4 && type != 5) {
            return false;
        } else {
            if (bluetoothClass.hasService(BluetoothClass.Service.NETWORKING)) {
                return true;
            }
            // This is the same all-bits mask test as type 3, so a device class from another major
            // whose bits include those of Major.NETWORKING also passes.
            return (bluetoothClass.getDeviceClass() & BluetoothClass.Device.Major.NETWORKING)
                    == BluetoothClass.Device.Major.NETWORKING;
        }
    }

    /**
     * Uses a log-distance model with -59 dBm as the one-unit reference and 25 as the divisor: -59
     * gives 10^0 = 1.0, -84 gives 10^1 = 10.0, and -70 gives 10^0.44, about 2.754, which is
     * rounded to 2.8.
     */
    public static float rssiToDistance(int rssi) {
        // The int difference is divided by the float 25.0F, so the exponent keeps its fraction;
        // signals stronger than -59 give negative exponents, so -40 gives 10^-0.76, about 0.17.
        float result = (float) Math.pow(10.0d, (Math.abs(rssi) - 59) / 25.0F);
        // BigDecimal rounds half up to one decimal place before converting back, so callers get
        // values such as 2.8 rather than 2.754.
        return new BigDecimal(result).setScale(1, RoundingMode.HALF_UP).floatValue();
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
            // For majors not listed above, type 0 can match only through an advertised RENDER
            // service, because all of its listed device classes belong to the audio/video major
            // handled earlier.
            default:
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
