/*
 * Turns a signal strength in dBm into a proximity cue. remind plays one loaded sound, louder and
 * faster as the signal gets stronger, and vibrates longer and harder as it strengthens, each only
 * when its flag is on. Both flags start false, so remind does nothing until a setter enables one.
 * release stops both outputs and frees the sound pool.
 */
package bluetooth.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import com.dorvorix.headphone.R;

public class RemindHelper {

    private boolean vibrateEnabled;
    private boolean soundEnabled;
    private int soundId;
    private final AudioManager audioManager;
    private final int maxVolume;
    private SoundPool soundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(
            new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()).build();
    private Vibrator vibrator;

    public RemindHelper(Context context) {
        soundId = soundPool.load(context, R.raw.y1321, 1);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Steps down from 255 for signals above -40 dBm to 140 at -80 dBm and below; for example, -60
     * falls through to 180.
     */
    private int getAmplitude(int rssi) {
        return rssi <= -40 ? (rssi <= -45 ? (rssi <= -50 ? (rssi <= -60 ? (rssi <= -70 ? (rssi <= -80 ? 140 : 160) : 180) : 200) : 215) : 235) : 255;
    }

    private float getPlaybackRate(int rssi) {
        return rssi <= -40 ?
                (rssi <= -45 ? 1.0f : 1.5f)
                : 2.0f;
    }

    public void remind(int rssi) {
        if (this.soundEnabled) {
            // Ten times the distance is subtracted from 100, so -70 dBm (distance 2.8) gives 72
            // percent and -84 dBm (distance 10.0) gives zero.
            float volumePercent = 100.0f - (BluetoothDeviceUtils.rssiToDistance(rssi) * 10.0f);
            float playbackRate = getPlaybackRate(rssi);
            Log.e("RemindHelper", volumePercent + "");
            this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (this.maxVolume * (volumePercent / 100.0f)), 0);
            soundPool.play(soundId, volumePercent / 100.0f, volumePercent / 100.0f, 1, 0, playbackRate);
        }
        if (this.vibrateEnabled) {
            // Cancelling first makes each call replace any vibration that is still running.
            this.vibrator.cancel();
            int amplitude = getAmplitude(rssi);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                // At -60 dBm the amplitude is 180 and the one-shot lasts 1000 - 600 + 360 = 760
                // ms; the other branch ignores amplitude and gives 520 ms for the same signal.
                this.vibrator.vibrate(VibrationEffect.createOneShot(1000 + rssi * 10 + amplitude * 2, amplitude));
            } else {
                this.vibrator.vibrate(1000 + (rssi * 8));
            }
        }
    }

    public void release() {
        vibrator.cancel();
        soundPool.pause(soundId);
        soundPool.release();
    }

    public void setVibrateEnabled(boolean enabled) {
        this.vibrateEnabled = enabled;
    }

    public void setSoundEnabled(boolean enabled) {
        this.soundEnabled = enabled;
    }
}
