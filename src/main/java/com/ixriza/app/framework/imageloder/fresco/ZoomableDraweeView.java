/*
 * Zooms by drawing through a Matrix kept in ZoomableController: onDraw concatenates it before the
 * drawee draws. Every change to scale or offset goes through apply, which clamps the offsets,
 * rebuilds the matrix and invalidates. onTouchEvent feeds each event to a ScaleGestureDetector for
 * pinches and to a GestureDetector for double taps, drags, single taps and long presses. Pinches,
 * drags and double-tap zooms do nothing while the controller is disabled, and disabling it also
 * resets the zoom.
 */
package com.ixriza.app.framework.imageloder.fresco;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

/**
 * A drawee view the user can zoom: pinch to scale (1x to 3x), drag to move while zoomed, double
 * tap to switch between 1x and 2x. Single taps and long presses go to the tap listener. While
 * zoomed the parent (a pager) may be kept from taking the touch.
 */
public class ZoomableDraweeView extends OverlayDraweeView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * Holds the zoom of the view; no gesture changes it while it is disabled.
     */
    public final class ZoomableController {
        /**
         * Starts false, so a new view ignores zoom gestures until setEnabled(true).
         */
        private boolean enabled;
        /**
         * Rebuilt from scale and the two offsets in apply; onDraw reads it.
         */
        final Matrix transform = new Matrix();
        float scale = 1f;
        float translateX, translateY;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
            if (!enabled) {
                reset();
            }
        }

        public boolean isEnabled() {
            return enabled;
        }

        void reset() {
            scale = 1f;
            translateX = translateY = 0;
            apply();
        }

        void zoomTo(float newScale, float focusX, float focusY) {
            // Clamped first so pinches can't leave the 1x to 3x range.
            newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, newScale));
            // keeps the focus point where it is on screen
            translateX = focusX - (focusX - translateX) * newScale / scale;
            translateY = focusY - (focusY - translateY) * newScale / scale;
            scale = newScale;
            apply();
        }

        void translateBy(float dx, float dy) {
            translateX += dx;
            translateY += dy;
            apply();
        }

        private void apply() {
            // the content may not leave a gap at any edge
            float minX = getWidth() - getWidth() * scale, minY = getHeight() - getHeight() * scale;
            translateX = Math.min(0, Math.max(minX, translateX));
            translateY = Math.min(0, Math.max(minY, translateY));
            // Scale first and then translate, so the offsets are in screen pixels and are not
            // scaled again.
            transform.setScale(scale, scale);
            transform.postTranslate(translateX, translateY);
            invalidate();
        }

        boolean isZoomed() {
            // Any scale above 1, even 1.01 after a pinch, counts as zoomed.
            return scale > MIN_SCALE;
        }
    }

    private final ZoomableController zoomableController = new ZoomableController();
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector.SimpleOnGestureListener tapListener;
    private boolean allowTouchInterceptionWhileZoomed = true;

    public ZoomableDraweeView(Context context) {
        super(context);
        init(context);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down makes the detector keep following the gesture, so
                // scrolls, taps and double taps are reported.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return tapListener != null && tapListener.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!zoomableController.isEnabled()) {
                    return tapListener != null && tapListener.onDoubleTap(e);
                }
                // Any zoom goes back to 1x, and 1x goes to 2x around the tap point.
                zoomableController.zoomTo(zoomableController.isZoomed() ? MIN_SCALE : DOUBLE_TAP_SCALE, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drags at 1x return false, so the drag is not consumed here.
                if (!zoomableController.isEnabled() || !zoomableController.isZoomed()) {
                    return false;
                }
                // distanceX is the previous position minus the new one, so it is negated to move
                // the image with the finger.
                zoomableController.translateBy(-distanceX, -distanceY);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onLongPress(e);
                }
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!zoomableController.isEnabled()) {
                    return false;
                }
                // The factor is relative to the previous event, so it multiplies the current
                // scale; e.g. 1.5 × 1.2 = 1.8.
                zoomableController.zoomTo(zoomableController.scale * detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public ZoomableController getZoomableController() {
        return zoomableController;
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener listener) {
        tapListener = listener;
    }

    public void setIsLongpressEnabled(boolean enabled) {
        gestureDetector.setIsLongpressEnabled(enabled);
    }

    /**
     * With false, a zoomed view keeps the touch from its parent, so dragging moves the image and
     * not the pager.
     */
    public void setAllowTouchInterceptionWhileZoomed(boolean allow) {
        allowTouchInterceptionWhileZoomed = allow;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first; the return value comes from the gesture
        // detector or the superclass.
        scaleDetector.onTouchEvent(event);
        boolean handled = gestureDetector.onTouchEvent(event);
        // The request is repeated on each event while zoomed, since a ViewGroup clears it at the
        // start and end of each gesture.
        if (zoomableController.isZoomed() && !allowTouchInterceptionWhileZoomed) {
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restoreToCount keep the zoom matrix from reaching anything drawn after this
        // view's content.
        int save = canvas.save();
        canvas.concat(zoomableController.transform);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
