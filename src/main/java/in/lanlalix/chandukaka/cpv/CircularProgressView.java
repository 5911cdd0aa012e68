/*
 * Each onDraw fits a square oval, centred in the padded area and inset by the stroke width. While
 * spinning, it derives the arc's angle from the time since startAnimation and requests another
 * frame. Because the angle comes from elapsed time rather than a frame counter, a late frame still
 * draws the right position. stopAnimation freezes the arc at its last angle.
 */
package in.lanlalix.chandukaka.cpv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import in.lanlalix.chandukaka.R;

/**
 * Spinning arc in the primary colour, shown while a screen waits for the server.
 * startAnimation() shows the view and starts the spin; stopAnimation() stops it. Callers hide the
 * view themselves. The spin redraws itself only while the view is drawn, so a hidden or detached
 * view costs nothing.
 */
public class CircularProgressView extends View {
    private static final int TURN_MILLIS = 1000;
    /**
     * Arc length in degrees, leaving a 90-degree gap that makes the rotation visible.
     */
    private static final float SWEEP = 270f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean spinning;
    private long startTime;
    private float angle;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // A 3dp stroke, for example 6px at density 2.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(ContextCompat.getColor(context, R.color.primary));
    }

    public void startAnimation() {
        setVisibility(VISIBLE);
        spinning = true;
        startTime = AnimationUtils.currentAnimationTimeMillis();
        invalidate();
    }

    public void stopAnimation() {
        // angle keeps its last value, so the arc stays drawn where it stopped until the caller
        // hides the view.
        spinning = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content gets 40dp
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        // resolveSize uses the size of an EXACTLY spec and caps the 40dp at an AT_MOST limit.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = paint.getStrokeWidth();
        // Subtracting the stroke keeps the stroke's outer edge inside the view: at density 2 a
        // 40dp view is 80px with a 6px stroke, so the diameter is 74 and left is 3 with no
        // padding.
        float diameter = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - diameter) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - diameter) / 2;
        oval.set(left, top, left + diameter, top + diameter);

        if (spinning) {
            long elapsed = AnimationUtils.currentAnimationTimeMillis() - startTime;
            // Wraps every second: 2250 ms elapsed is 250 ms into the current turn, which gives 90
            // degrees.
            angle = (elapsed % TURN_MILLIS) * 360f / TURN_MILLIS;
            postInvalidateOnAnimation();
        }
        // The -90 moves Android's zero angle from 3 o'clock to 12 o'clock; useCenter false draws
        // an open arc rather than a wedge.
        canvas.drawArc(oval, angle - 90, SWEEP, false, paint);
    }
}
