/*
 * Checks that an ExtendableSavedState built on the empty superstate keeps each named bundle and
 * its values after a round trip through writeToParcel and CREATOR.createFromParcel.
 */
package state;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtendableSavedStateTest {

    @Test
    public void namedBundlesSurviveAParcel() {
        ExtendableSavedState state = new ExtendableSavedState(AbsSavedState.EMPTY_STATE);
        Bundle first = new Bundle();
        first.putString("text", "one");
        Bundle second = new Bundle();
        second.putInt("count", 2);
        state.states.put("first", first);
        state.states.put("second", second);

        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Rewinds the parcel so the read starts where writeToParcel began; without it,
        // createFromParcel would start reading after the written data.
        parcel.setDataPosition(0);
        ExtendableSavedState restored = ExtendableSavedState.CREATOR.createFromParcel(parcel);
        // Recycling is done only after restored has been fully read from the parcel.
        parcel.recycle();

        assertEquals(2, restored.states.size());
        assertEquals("one", restored.states.get("first").getString("text"));
        assertEquals(2, restored.states.get("second").getInt("count"));
    }
}
