package com.ixriza.bussiness.framework.core.component.swipe;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.VelocityTrackerCompat;
import android.support.v4.widget.ScrollerCompat;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import java.util.Arrays;

/**
 * Tracks touch pointers over a parent ViewGroup and lets one direct child be captured and dragged.
 * Drag state 0 is idle and 1 is dragging. Per-pointer arrays are indexed by pointer id, not by
 * pointer index.
 */
final public class ViewDragHelper2 {
    /**
     * -1 means no pointer is active. cancel() restores it.
     */
    int activePointerId = -1;

    /** True while the release callback is being dispatched. */
    boolean inReleaseCallback;
    /**
     * Bit mask: bit n is set while pointer id n is down. Java masks an int shift count to five
     * bits, so ids 32 and above share bits with lower ids.
     */
    private int pointersDown;

    /**
     * The seven per-pointer arrays are always replaced together in markPointerDown, so they always
     * have the same length.
     */
    private int reportedEdges[];
    int dragState;
    int touchSlop;
    /**
     * Edge flags are 1, 2, 4 and 8. Flags 1 and 2 are measured on the x axis and flags 4 and 8 on
     * the y axis; see checkNewEdges.
     */
    int trackedEdges;
    float[] lastX, lastY, initialX, initialY;
    View capturedView;
    float maxVelocity;
    int edgeSize;
    float minVelocity;
    ScrollerCompat scroller;
    VelocityTracker velocityTracker;

    int[] pointerEdges;
    private int[] lockedEdges;
    final ViewGroup parentView;
    final Callback2 callback;

    /**
     * Returns the helper to idle. This also clears capturedView through setDragState.
     */
    final Runnable settleRunnable = new Runnable() {
        @Override
        final public void run() {
            setDragState(0);
        }
    };

    private ViewDragHelper2(Context context, ViewGroup parentView, Callback2 cb) {
        if (parentView == null) {
            throw new IllegalArgumentException("Parent view may not be null");
        }
        if (cb == null) {
            throw new IllegalArgumentException("Callback may not be null");
        }

        this.parentView = parentView;
        this.callback = cb;

        final ViewConfiguration configuration = ViewConfiguration.get(context);

        final float density = context.getResources().getDisplayMetrics().density;

        // Converts 20dp to pixels, rounded to nearest. At density 2.0 this is 40px; at 2.625 it is
        // 52.5 + 0.5, truncated to 53px.
        edgeSize = (int) (20 * density + 0.5f);
        touchSlop = configuration.getScaledTouchSlop();
        maxVelocity = configuration.getScaledMaximumFlingVelocity();
        minVelocity = configuration.getScaledMinimumFlingVelocity();
        // The static interpolator is initialized when the class loads, so it is already set before
        // any constructor runs.
        scroller = ScrollerCompat.create(context, scrollInterpolator);
    }

    /**
     * parentView must not be null. getContext() is called on it before the constructor's null
     * check runs.
     */
    public static ViewDragHelper2 create(ViewGroup parentView, Callback2 cb) {
        return new ViewDragHelper2(parentView.getContext(), parentView, cb);
    }

    /** Clears all tracked pointer state and releases the velocity tracker. */
    public final void cancel() {
        activePointerId = -1;
        if (initialX != null) {
            Arrays.fill(initialX, 0);
            Arrays.fill(initialY, 0);
            Arrays.fill(lastX, 0);
            Arrays.fill(lastY, 0);
            Arrays.fill(pointerEdges, 0);
            Arrays.fill(reportedEdges, 0);
            Arrays.fill(lockedEdges, 0);
            pointersDown = 0;
        }
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Returns a settle duration in ms, capped at 600. A zero dx gives 0. With a velocity, the
     * distance is eased by a sine curve. Example: width 1000, dx 500 gives ratio 0.5, sin(0) = 0
     * and distance 500; xvel 10000 gives 4 * round(50) = 200ms. Without a velocity, dx 300 with
     * range 600 gives 1.5 * 256 = 384ms. A zero range makes the float division infinite, and the
     * cap then yields 600.
     */
    final int computeSettleDuration(int dx, int xvel, int range) {
        if (dx == 0) {
            return 0;
        }

        final int width = parentView.getWidth();
        final int halfWidth = width / 2;
        // A zero width makes the ratio infinite, so min() pins it to 1.
        final float distanceRatio = Math.min(1f, (float) Math.abs(dx) / width);
        final float distance = halfWidth + halfWidth * (float) Math.sin((float) ((distanceRatio - 0.5f) * 0.4712389167638204));

        final int velocity = Math.abs(xvel);
        return Math.min(velocity > 0 ? 4 * Math.round(1000 * Math.abs(distance / velocity))
                : (int) ((1 + (float) Math.abs(dx) / range) * 256f), 600);
    }

    /** Clamp the magnitude of value for absMin and absMax.
     * If the value is below the minimum, it will be clamped to zero.
     * If the value is above the maximum, it will be clamped to the absoluate value
     * of the maximum and the sign of the original value.
     * @param value The original velocity
     * @param absMin The absoluate minimum velocity
     * @param absMax The absoluate maximum velocity
     * @return The clamped velocity with the same sign as value */
    static int clampMagnitude(int value, int absMin, int absMax) {
        // Example with bounds 100..4000: -5000 gives -4000 and 50 gives 0.
        // Math.abs(Integer.MIN_VALUE) stays negative, so that value falls under absMin and returns
        // 0.
        int absValue = Math.abs(value);
        if (absValue < absMin) {
            return 0;
        } else if (absValue > absMax) {
            return value > 0 ? absMax : -absMax;
        } else {
            return value;
        }
    }

    /**
     * Float overload, used for tracker velocities in px/s.
     */
    private static float clampMagnitude(float value, float absMin, float absMax) {
        float absValue = Math.abs(value);
        if (absValue < absMin) {
            return 0;
        } else if (absValue > absMax) {
            return value > 0 ? absMax : -absMax;
        } else {
            return value;
        }
    }

    /**
     * inReleaseCallback is true only for the duration of onViewReleased. If the callback leaves
     * the state at dragging, the helper drops to idle afterwards.
     */
    final void dispatchViewReleased(float xvel, float yvel) {
        inReleaseCallback = true;
        callback.onViewReleased(capturedView, xvel, yvel);
        inReleaseCallback = false;

        if (dragState == 1) {
            setDragState(0);
        }
    }

    /**
     * Ignored before any pointer has been recorded, or for ids beyond the arrays. The pointer's
     * down bit is cleared along with its values.
     */
    final void clearPointer(int pointerId) {
        if(initialX == null)
            return;

        if(pointerId >= initialX.length)
            return;

        initialX[pointerId] = 0.0f;
        initialY[pointerId] = 0.0f;
        lastX[pointerId] = 0.0f;
        lastY[pointerId] = 0.0f;
        pointerEdges[pointerId] = 0;
        reportedEdges[pointerId] = 0;
        lockedEdges[pointerId] = 0;
        pointersDown &= ~(1 << pointerId);
    }

    /**
     * Grows every per-pointer array to pointerId + 1 and copies the old values. 15 marks all four
     * edge flags (1|2|4|8) as eligible for this pointer. A negative id throws.
     */
    final void markPointerDown(float x, float y, int pointerId) {
        if (initialX == null || initialX.length <= pointerId) {
            float lastXCopy[] = new float[pointerId + 1];
            float lastYCopy[] = new float[pointerId + 1];

            float initialXCopy[] = new float[pointerId + 1];
            float initialYCopy[] = new float[pointerId + 1];

            int pointerEdgesCopy[] = new int[pointerId + 1];
            int reportedEdgesCopy[] = new int[pointerId + 1];
            int lockedEdgesCopy[] = new int[pointerId + 1];

            if (initialX != null) {
                System.arraycopy(initialX, 0, initialXCopy, 0, initialX.length);
                System.arraycopy(initialY, 0, initialYCopy, 0, initialY.length);
                System.arraycopy(lastX, 0, lastXCopy, 0, lastX.length);
                System.arraycopy(lastY, 0, lastYCopy, 0, lastY.length);
                System.arraycopy(pointerEdges, 0, pointerEdgesCopy, 0, pointerEdges.length);
                System.arraycopy(reportedEdges, 0, reportedEdgesCopy, 0, reportedEdges.length);
                System.arraycopy(lockedEdges, 0, lockedEdgesCopy, 0, lockedEdges.length);
            }

            initialX = initialXCopy;
            initialY = initialYCopy;

            this.lastX = lastXCopy;
            this.lastY = lastYCopy;

            pointerEdges = pointerEdgesCopy;
            reportedEdges = reportedEdgesCopy;
            lockedEdges = lockedEdgesCopy;
        }

        initialX[pointerId] = x;
        lastX[pointerId] = x;

        initialY[pointerId] = y;
        lastY[pointerId] = y;

        pointerEdges[pointerId] = 15;
        pointersDown |= 1 << pointerId;
    }

    /** Save the most recent X and Y coordinates of this motion event.
     * @param event The current MotionEvent from which to extract the X/Y info */
    final void saveLastPositions(MotionEvent event) {
        // Skips saving when no arrays exist or there are more pointers than slots. A pointer id
        // past the arrays' end still throws mid-loop; pointers already written keep their new
        // values.
        try {
            final int count = MotionEventCompat.getPointerCount(event);
            if (lastX == null || count > lastX.length) {
                return;
            }

            for (int i = 0; i < count; i++) {
                int pointerId = MotionEventCompat.getPointerId(event, i);
                float x = MotionEventCompat.getX(event, i);
                float y = MotionEventCompat.getY(event, i);
                lastX[pointerId] = x;
                lastY[pointerId] = y;
            }
        } catch(ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    public final boolean isPointerDown(int pointerId) {
        return (pointersDown & (1 << pointerId)) != 0;
    }

    /**
     * The callback fires only on a real change. capturedView is cleared after the callback, so the
     * callback can still read it when going idle.
     */
    final void setDragState(int state) {
        if (dragState != state) {
            dragState = state;
            callback.onViewDragStateChanged(state);
            if (state == 0) {
                capturedView = null;
            }
        }
    }

    /** Attempt to capture the view with the given pointer ID. The callback will be involved. This will put us into the "dragging" state.
     * If we've already captured this view with this pointer this method will immediately return true without consulting the callback.
     * @param toCapture View to capture
     * @param pointerId Pointer to capture with
     * @return true if capture was successful */
    final boolean tryCaptureView(View toCapture, int pointerId) {
        if (toCapture == capturedView && activePointerId == pointerId) {
            // Already done!
            return true;
        }
        // Only a direct child of parentView passes the parent check.
        if (toCapture != null && callback.canCapturePointer(pointerId)) {
            activePointerId = pointerId;
            if (toCapture.getParent() != parentView) {
                throw new IllegalArgumentException("captureChildView: parameter must be a descendant " + "of the ViewDragHelper's tracked parent view (" + parentView + ")");
            }

            capturedView = toCapture;
            activePointerId = pointerId;
            setDragState(1);
            return true;
        }
        return false;
    }

    /**
     * Collects edges that have newly passed the slop and ORs them into reportedEdges for this
     * pointer. Edges accumulate until clearPointer or cancel.
     */
    final void checkNewEdges(float dx, float dy, int pointerId) {
        int edgesReported = 0;
        if (shouldReportEdge(dx, dy, pointerId, 1)) {
            edgesReported |= 1;
        }
        if (shouldReportEdge(dy, dx, pointerId, 4)) {
            edgesReported |= 4;
        }
        if (shouldReportEdge(dx, dy, pointerId, 2)) {
            edgesReported |= 2;
        }
        if (shouldReportEdge(dy, dx, pointerId, 8)) {
            edgesReported |= 8;
        }
        if (edgesReported != 0) {
            reportedEdges[pointerId] |= edgesReported;
        }
    }

    /**
     * An edge qualifies only if this pointer began with it, it is tracked, and it is neither
     * locked nor already reported. The first argument is the primary axis. Example with slop 16:
     * dx 20, dy 5 reports the edge; dx 10, dy 30 clears the slop but not on the primary axis, so
     * it does not.
     */
    private boolean shouldReportEdge(float dx, float dy, int pointerId, int edgeFlags) {
        float absDx = Math.abs(dx);
        float absDy = Math.abs(dy);

        if ((pointerEdges[pointerId] & edgeFlags) != edgeFlags || (trackedEdges & edgeFlags) == 0 ||
                (lockedEdges[pointerId] & edgeFlags) == edgeFlags || (reportedEdges[pointerId] & edgeFlags) == edgeFlags) {
            return false;
        }

        // Still within the touch slop on both axes
        if ((absDx <= touchSlop && absDy <= touchSlop)) {
            return false;
        }

        // Report only an edge not yet reported, once the primary axis passes the slop
        return (reportedEdges[pointerId] & edgeFlags) == 0 && absDx > touchSlop;
    }

    /** Check if we've crossed a reasonable touch slop for the given child view.
     * If the child cannot be dragged along the horizontal or vertical axis, motion along that axis will not count toward the slop check.
     * @return true if the touch slop has been crossed */
    final boolean exceedsSlop(View child, float dx, float dy) {
        // child is only checked for null. The axes counted come from the callback's drag ranges.
        // With both axes, the combined distance counts: slop 8 with dx 6, dy 6 gives 72 > 64. With
        // one axis, that axis must exceed the slop and also dominate.
        if (child == null) return false;
        final boolean checkHorizontal = callback.getViewHorizontalDragRange() > 0;
        final boolean checkVertical = callback.getViewVerticalDragRange() > 0;

        if (checkHorizontal && checkVertical) {
            return dx * dx + dy * dy > touchSlop * touchSlop;
        } else if (checkHorizontal) {
            return Math.abs(dx) > touchSlop && Math.abs(dx) >= Math.abs(dy);
        } else if (checkVertical) {
            return Math.abs(dy) > touchSlop && Math.abs(dy) >= Math.abs(dx);
        }
        return false;
    }

    /** Check if the given pointer has crossed the required slop threshold.
     * @param directions Combination of direction flags: 1 for horizontal, 2 for vertical
     * @return true if the slop threshold has been crossed, false otherwise */

    public final boolean exceedsSlopOnPointer(int directions, int pointerId) {
        // An up pointer returns false. Directions 0 also returns false.
        if (!isPointerDown(pointerId)) {
            return false;
        }

        final boolean checkHorizontal = (directions & 0x1) == 0x1;
        final boolean checkVertical = (directions & 0x2) == 0x2;

        final float dx = lastX[pointerId] - initialX[pointerId];
        final float dy = lastY[pointerId] - initialY[pointerId];

        if (checkHorizontal && checkVertical) {
            return dx * dx + dy * dy > touchSlop * touchSlop;
        } else if (checkHorizontal) {
            return Math.abs(dx) > touchSlop && Math.abs(dx) >= Math.abs(dy);
        } else if (checkVertical) {
            return Math.abs(dy) > touchSlop && Math.abs(dy) >= Math.abs(dx);
        }
        return false;
    }

    /**
     * velocityTracker must be non-null. Velocities are computed in px/s, capped at maxVelocity,
     * and zeroed below minVelocity.
     */
    final void dispatchReleaseFromVelocity() {
        velocityTracker.computeCurrentVelocity(1000, maxVelocity);
        float xvel = clampMagnitude(VelocityTrackerCompat.getXVelocity(velocityTracker, activePointerId), minVelocity, maxVelocity);
        float yvel = clampMagnitude(VelocityTrackerCompat.getYVelocity(velocityTracker, activePointerId), minVelocity, maxVelocity);
        dispatchViewReleased(xvel, yvel);
    }

    /**
     * left and top are inclusive; right and bottom are exclusive. A null view returns false.
     */
    public static boolean isPointInView(View view, int x, int y) {
        return view != null && x >= view.getLeft() && x < view.getRight() && y >= view.getTop() && y < view.getBottom();
    }

    /** Find the topmost child under the given point within the parent view's coordinate system.
     * @param x X position to test in the parent's coordinate system
     * @param y Y position to test in the parent's coordinate system
     * @return The topmost child view under (x, y) or null if none found. */

    public final View findTopChildUnder(int x, int y) {
        // Walks from the last child because later children draw on top. Only layout bounds are
        // tested, so translation and visibility are not considered.
        for (int i = parentView.getChildCount() - 1; i >= 0; i--) {
            final View child = parentView.getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    /**
     * Quintic ease-out (t - 1)^5 + 1. It maps 0 to 0 and 1 to 1; 0.5 maps to 0.96875.
     */
    private static final Interpolator scrollInterpolator = new Interpolator() {
        @Override
        final public float getInterpolation(float input) {
            float f = input - 1.0f;
            return f * f * f * f * f + 1.0f;
        }
    };

    /**
     * Only canCapturePointer must be implemented; every other method has a default.
     */
    public static abstract class Callback2 {

        /** Called when the drag state changes.
         * @param state The new drag state */
        public void onViewDragStateChanged(int state) {
        }

        /** Called when the captured view's position changes as the result of a drag or settle.
         * @param changedView View whose position changed
         * @param left New X coordinate of the left edge of the view
         * @param top New Y coordinate of the top edge of the view
         * @param dx Change in X position from the last call
         * @param dy Change in Y position from the last call */
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        }

        /** Called when the child view is no longer being actively dragged. The fling velocity is also supplied, if relevant. The velocity values
         * may be clamped to system minimums or maximums.
         * @param releasedChild The captured child view now being released
         * @param xvel X velocity of the pointer as it left the screen in pixels per second.
         * @param yvel Y velocity of the pointer as it left the screen in pixels per second. */
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
        }

        /** Called when one of the subscribed edges in the parent view has been touched by the user while no child view is currently captured.
         * @param edgeFlags A combination of edge flags describing the edge(s) currently touched
         * @param pointerId ID of the pointer touching the described edge(s) */
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
        }

        /** Called when the given pointer is about to capture a view.
         * @param pointerId ID of the pointer being captured
         * @return true if this pointer can be captured, false otherwise */
        public abstract boolean canCapturePointer(int pointerId);

        /** Return the magnitude of a draggable child view's horizontal range of motion in pixels. This method should return 0 for views that cannot
         * move horizontally.
         * @return range of horizontal motion in pixels */
        public int getViewHorizontalDragRange() {
            // If both ranges stay 0, exceedsSlop always returns false.
            return 0;
        }

        /** Return the magnitude of a draggable child view's vertical range of motion in pixels. This method should return 0 for views that cannot
         * move vertically.
         * @return range of vertical motion in pixels */
        public int getViewVerticalDragRange() {
            return 0;
        }

        /** Restrict the motion of the dragged child view along the horizontal axis. The default implementation does not allow horizontal motion;
         * the extending class must override this method and provide the desired clamping.
         * @param child Child view being dragged
         * @param left Attempted motion along the X axis
         * @return The new clamped position for left */
        public int clampViewPositionHorizontal(View child, int left) {
            return 0;
        }

        /** Restrict the motion of the dragged child view along the vertical axis. The default implementation does not allow vertical motion; the
         * extending class must override this method and provide the desired clamping.
         * @param child Child view being dragged
         * @param top Attempted motion along the Y axis
         * @return The new clamped position for top */
        public int clampViewPositionVertical(View child, int top) {
            return 0;
        }
    }
}
