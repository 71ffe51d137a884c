/*
 * Inflates activity_fbactivity and checks that its CircleProgressBar reads the background color,
 * progress color and stroke width from the layout's attributes. It also checks that setProgress
 * caps values above 100.
 */
package com.dorvorix.headphone.ui.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;

import com.dorvorix.headphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CircleProgressBarTest {

    @Test
    public void layoutAttributesReachTheRing() {
        Context context = RuntimeEnvironment.getApplication();
        CircleProgressBar bar = LayoutInflater.from(context).inflate(R.layout.activity_fbactivity, null)
                .findViewById(R.id.signal_progress);
        // activity_fbactivity sets #E0E0E0, #1E88E5 and 8dp.
        assertEquals(Color.parseColor("#E0E0E0"), (int) ReflectionHelpers.getField(bar, "backgroundColor"));
        assertEquals(Color.parseColor("#1E88E5"), (int) ReflectionHelpers.getField(bar, "progressColor"));
        // The 8dp stroke is compared after conversion to pixels with the current display metrics,
        // with no tolerance.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()),
                ReflectionHelpers.getField(bar, "strokeWidth"), 0f);
        // Progress 150 is stored as 100.
        bar.setProgress(150);
        assertEquals(100, bar.progress);
    }
}
