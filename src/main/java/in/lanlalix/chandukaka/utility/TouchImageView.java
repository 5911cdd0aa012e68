/*
 * Lets the user zoom and pan an image by passing every touch to a scale detector and a gesture
 * detector, both of which update one shared matrix and zoom level. zoomBy changes the zoom for
 * both pinch and double-tap: on the first step away from 1x it copies the current image matrix and
 * switches to matrix mode. resetZoom hands display back to the saved scale type whenever the zoom
 * returns to 1.
 */
package in.lanlalix.chandukaka.utility;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that zooms: pinch to scale (1x to 4x), double-tap to zoom 2x or back, drag to move
 * while zoomed. At 1x it shows the image with the layout's scale type; while zoomed it keeps a
 * pager around it from taking the drag.
 */
public class TouchImageView extends ImageView {
    private static final float MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    private ScaleType baseScaleType;
    private float zoom = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        baseScaleType = getScaleType();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (zoom > 1f) {
                    resetZoom();
                } else {
                    zoomBy(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At 1x the drag is declined, leaving the image where the scale type placed it.
                if (zoom == 1f) {
                    return false;
                }
                matrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (zoom == 1f) {
            // Start from what the layout's scale type shows now.
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        // Clamps the cumulative zoom: at 3x a pinch factor of 2 gives min(4, 6) = 4, and at 1.2x a
        // factor of 0.5 gives max(1, 0.6) = 1.
        float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        // Scales by the ratio of new to old zoom, so at 3x clamped to 4 the matrix grows by 4/3
        // about the focus point.
        matrix.postScale(newZoom / zoom, newZoom / zoom, focusX, focusY);
        zoom = newZoom;
        if (zoom == 1f) {
            resetZoom();
        } else {
            setImageMatrix(matrix);
        }
    }

    private void resetZoom() {
        zoom = 1f;
        setScaleType(baseScaleType);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Recomputed after both detectors have updated zoom, so a pinch that ends at 1x releases
        // the parent in the same event.
        getParent().requestDisallowInterceptTouchEvent(zoom > 1f);
        return true;
    }
}
