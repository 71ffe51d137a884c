/*
 * Circular progress ring made of a full circle in the background colour with an arc in the
 * progress colour on top. The arc starts at the top and sweeps clockwise in proportion to progress
 * over max. Colours and stroke width come from XML attributes. onMeasure sets the size, radius and
 * arcBounds that onDraw uses, so drawing depends on a measure pass having run first.
 */
package com.dorvorix.headphone.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.dorvorix.headphone.R;

public class CircleProgressBar extends View {

  public int max = 100;
  public int progress = 10;
  private int width;
  private int height;
  /**
   * Size used when the parent gives no exact size: 60 dp, or less if an AT_MOST limit is smaller.
   */
  private int defaultSize = dpToPx(60);
  private int radius = defaultSize / 2;
  private float strokeWidth = dpToPx(3);
  private Paint paint = new Paint();
  private int backgroundColor = Color.TRANSPARENT;
  private int progressColor = Color.parseColor("#3971FF");
  private RectF arcBounds;

  public CircleProgressBar(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    setWillNotDraw(false);
    initPaint();
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
    progressColor = typedArray.getColor(R.styleable.CircleProgressBar_circleProgressColor, progressColor);
    backgroundColor = typedArray.getColor(R.styleable.CircleProgressBar_circleBackgroundColor, backgroundColor);
    strokeWidth = typedArray.getDimension(R.styleable.CircleProgressBar_circleStrokeWidth, strokeWidth);
    typedArray.recycle();
  }

  private void initPaint() {
    paint.setStyle(Paint.Style.STROKE);
    paint.setAntiAlias(true);
    paint.setDither(true);
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setTextSize(dpToPx(10));

  }

  /**
   * EXACTLY keeps the given size, AT_MOST takes the smaller of it and defaultSize, and UNSPECIFIED
   * takes defaultSize. For example, AT_MOST 40 dp gives 40 dp and AT_MOST 300 dp gives 60 dp.
   */
  private int measureSize(int measureSpec) {
    int size;
    int mode = MeasureSpec.getMode(measureSpec);
    size = MeasureSpec.getSize(measureSpec);
    if (mode != MeasureSpec.EXACTLY) {
      if (mode == MeasureSpec.AT_MOST) {
        size = Math.min(defaultSize, size);
      } else {
        size = defaultSize;
      }
    }
    return size;
  }

  protected int dpToPx(int dp) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
  }

  @Override
  protected synchronized void onDraw(Canvas canvas) {
    canvas.save();
    // Moves the origin to the view centre, so the circle and arcBounds are both drawn around
    // (0,0).
    canvas.translate(width / 2, height / 2);
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(backgroundColor);
    paint.setStrokeWidth(strokeWidth);
    canvas.drawCircle(0, 0, radius, paint);
    paint.setColor(progressColor);
    paint.setStrokeWidth(strokeWidth);
    // Fraction of max times 360 degrees; the defaults 10 of 100 give 36 degrees. The 1F makes the
    // division float.
    float sweepAngle = progress * 1F / max * 360;
    // -90 degrees starts the arc at the top instead of at three o'clock.
    canvas.drawArc(arcBounds, -90, sweepAngle, false, paint);
    paint.setStyle(Paint.Style.FILL);
    canvas.restore();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    width = measureSize(widthMeasureSpec);
    height = measureSize(heightMeasureSpec);
    setMeasuredDimension(width, height);
    // Taken from the width only, minus the stroke and horizontal padding, so the stroke stays
    // inside the view. For example, 60 dp wide with a 3 dp stroke and no padding gives 28.5 dp,
    // truncated to whole pixels.
    radius = (int) ((width - strokeWidth - getPaddingLeft() - getPaddingRight()) / 2f);
    arcBounds = new RectF(-radius, -radius, radius, radius);
    paint.setTextSize(dpToPx(radius / 4));
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    Log.e("progress", w + " h " + h + " oldw " + oldw + " oldh " + oldh);
  }

  public void setMax(int max) {
    // Any value outside 0..100 resets max to 100. setMax doesn't call invalidate, so the change
    // shows at the next redraw.
    if (max < 0 || max > 100) {
      this.max = 100;
      return;
    }
    this.max = max;
  }

  public void setProgress(int progress) {
    // Clamped to 0..100 before storing, then invalidate schedules a redraw.
    if (progress > 100) {
      progress = 100;
    }
    if (progress < 0) {
      progress = 0;
    }
    this.progress = progress;
    invalidate();
  }

  public void setReachedBarColor(int color) {
    // Only stored; the new colour appears at the next onDraw.
    this.progressColor = color;
  }
}
