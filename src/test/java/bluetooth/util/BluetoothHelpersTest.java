/*
 * Checks BluetoothDeviceUtils and RemindHelper under Robolectric: fixed RSSI-to-distance results,
 * which class bits count for each device type, and the icon choice with its fallback. It also
 * checks how reminders set music volume and vibration length from the RSSI.
 */
package bluetooth.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothClass;
import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

import com.dorvorix.headphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class BluetoothHelpersTest {

    /**
     * Reflection builds a BluetoothClass from raw bits, so each test can pick any bit pattern.
     */
    public static BluetoothClass bluetoothClass(int bits) {
        return ReflectionHelpers.callConstructor(BluetoothClass.class, ClassParameter.from(int.class, bits));
    }

    @Test
    public void rssiToDistanceGivesTheDocumentedExamples() {
        assertEquals(1.0f, BluetoothDeviceUtils.rssiToDistance(-59), 0f);
        assertEquals(10.0f, BluetoothDeviceUtils.rssiToDistance(-84), 0f);
        assertEquals(0.2f, BluetoothDeviceUtils.rssiToDistance(-40), 0f);
    }

    @Test
    public void isDeviceOfTypeTakesAServiceBitOrAClass() {
        assertTrue(BluetoothDeviceUtils.isDeviceOfType(bluetoothClass(262144), 1));
        assertTrue(BluetoothDeviceUtils.isDeviceOfType(bluetoothClass(1048), 1));
        assertFalse(BluetoothDeviceUtils.isDeviceOfType(bluetoothClass(1028), 1));
        assertTrue(BluetoothDeviceUtils.isDeviceOfType(bluetoothClass(524288), 6));
        assertTrue(BluetoothDeviceUtils.isDeviceOfType(bluetoothClass(1068), 6));
        assertTrue(BluetoothDeviceUtils.isDeviceOfType(bluetoothClass(1028), 0));
        assertTrue(BluetoothDeviceUtils.isDeviceOfType(bluetoothClass(1048576), 2));
        assertTrue(BluetoothDeviceUtils.isDeviceOfType(bluetoothClass(524), 2));
        assertFalse(BluetoothDeviceUtils.isDeviceOfType(bluetoothClass(1028), 2));
        // Type 3 takes any class with all the bits of 1280.
        assertTrue(BluetoothDeviceUtils.isDeviceOfType(bluetoothClass(1280 | 0x40), 3));
        // 1280 is 1024 plus 256, so 1024 lacks the 256 bit and type 3 refuses it.
        assertFalse(BluetoothDeviceUtils.isDeviceOfType(bluetoothClass(1024), 3));
        assertTrue(BluetoothDeviceUtils.isDeviceOfType(bluetoothClass(131072), 4));
        assertTrue(BluetoothDeviceUtils.isDeviceOfType(bluetoothClass(768 | 0x20), 5));
        // Type 9 matches nothing, not even a class with all 24 low bits set.
        assertFalse(BluetoothDeviceUtils.isDeviceOfType(bluetoothClass(0xFFFFFF), 9));
    }

    @Test
    public void getDeviceIconFallsBackToTheTypeChecks() {
        assertEquals(R.mipmap.phone_ic, BluetoothDeviceUtils.getDeviceIcon(bluetoothClass(0x20C)));
        // A major class without its own icon: a type 0 service bit gives the headset, none the default.
        assertEquals(R.mipmap.headset_ic, BluetoothDeviceUtils.getDeviceIcon(bluetoothClass(262144 | 0x600)));
        assertEquals(R.mipmap.defult_ic, BluetoothDeviceUtils.getDeviceIcon(bluetoothClass(0x600)));
    }

    @Test
    public void remindScalesVolumeAndVibrationByRssi() {
        Context context = RuntimeEnvironment.getApplication();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        RemindHelper helper = new RemindHelper(context);
        helper.remind(-60);
        // Sound and vibration start disabled, so the first reminder leaves the vibrator idle.
        assertFalse(shadowOf(vibrator).isVibrating());

        helper.setSoundEnabled(true);
        helper.setVibrateEnabled(true);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The int cast truncates, so a maximum of 15 would expect 13.
        helper.remind(-59);
        // Distance 1.0 gives 90 percent of the maximum.
        assertEquals((int) (maxVolume * 0.9f), audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        // A weaker signal gives a shorter buzz: -60 vibrates for 760 ms and the stronger -40 for
        // 1070 ms.
        helper.remind(-60);
        assertEquals(760, shadowOf(vibrator).getMilliseconds());
        helper.remind(-40);
        assertEquals(1070, shadowOf(vibrator).getMilliseconds());
        helper.release();
    }
}
