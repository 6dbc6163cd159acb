/*
 * Wraps one content view and hands its touches to a ViewDragHelper whose DragCallback decides, for
 * each gesture, which edge is active and how far the content may move. Each position change is
 * stored in contentLeft and contentTop, so onLayout keeps the content where the drag left it, and
 * is turned into scrollPercent for the listeners. setContentView must be called first; while the
 * content is null, touch and layout fall back to FrameLayout. A full swipe finishes the activity
 * taken from the constructor's context.
 */
package com.ixriza.bussiness.framework.core.component.swipe;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds an activity's content and lets the user drag it off from a tracked edge to close the
 * activity. Edge flags: 1 left, 2 right, 8 bottom, 11 all three. A drag released past a third of
 * the way (or flung) slides the content out and finishes the activity; otherwise it slides back.
 */
public class SwipeBackLayout extends FrameLayout {

    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    public static final int EDGE_RIGHT = ViewDragHelper.EDGE_RIGHT;
    public static final int EDGE_BOTTOM = ViewDragHelper.EDGE_BOTTOM;
    public static final int EDGE_ALL = EDGE_LEFT | EDGE_RIGHT | EDGE_BOTTOM;

    /**
     * Fraction of the width or height past which a release without a fling still slides the
     * content out; 0.3 of a 1080px width is 324px.
     */
    private static final float SCROLL_THRESHOLD = 0.3f;

    /**
     * Receives each step of a swipe: the edge it started from, and how far the content has moved
     * as a fraction of its size (0 at rest).
     */
    public interface OnSwipeListener {
        void onSwipe(int edgeFlag, float scrollPercent);
    }

    public Activity activity;
    private View contentView;
    private ViewDragHelper dragHelper;
    private boolean enableGesture = true;
    /**
     * Starts with the left edge only; the drag ranges, clamps and edge masks all read it.
     */
    private int trackingEdges = EDGE_LEFT;
    /**
     * Edge of the current gesture, already masked by trackingEdges; 0 means no gesture, and
     * tryCaptureView then refuses capture.
     */
    private int currentEdge;
    private float scrollPercent;
    /**
     * Content offset from this layout's origin, kept so a relayout during or after a drag does not
     * snap the content back to 0,0.
     */
    private int contentLeft, contentTop;
    private final List<OnSwipeListener> listeners = new ArrayList<>();

    public SwipeBackLayout(Context context) {
        super(context);
        // activity stays null for any other context; a full swipe then moves the content but
        // finishes nothing.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(trackingEdges);
    }

    /**
     * Builds the drag helper again from the activity's touch settings.
     */
    public void setSensitivity(Activity activity) {
        // Replaces the constructor's helper, so edge tracking is applied again. The minimum fling
        // becomes 400dp per second, for example 1200px/s at density 3.0.
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(trackingEdges);
        dragHelper.setMinVelocity(activity.getResources().getDisplayMetrics().density * 400);
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        trackingEdges = edgeFlags;
        // The helper decides which edge touches it reports; the field masks edges and sets the
        // drag ranges.
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public void setContentView(View view) {
        contentView = view;
    }

    public View getContentView() {
        return contentView;
    }

    public void addSwipeListener(OnSwipeListener listener) {
        // A listener added twice is still called once per step.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSwipeListener(OnSwipeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enableGesture || contentView == null) {
            return super.onInterceptTouchEvent(event);
        }
        try {
            // Returning true hands the rest of the gesture to onTouchEvent.
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            // a pointer the helper never saw go down
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture || contentView == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Claims the event so the gesture's later events keep arriving, even when nothing was
        // captured.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (contentView == null) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        // Places only the content view, at the stored offset and its measured size; other children
        // get no layout here.
        contentView.layout(contentLeft, contentTop, contentLeft + contentView.getMeasuredWidth(),
                contentTop + contentView.getMeasuredHeight());
    }

    @Override
    public void computeScroll() {
        // Runs the settle animation after release; each frame repositions the content until the
        // helper reaches its target.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private final class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the content view can be captured, and only by a pointer that went down on this
            // gesture's edge.
            return child == contentView && currentEdge != 0 && dragHelper.isEdgeTouched(currentEdge, pointerId);
        }

        @Override
        public void onEdgeTouched(int edgeFlags, int pointerId) {
            // Records the touched edge before any drag; an untracked edge gives 0.
            currentEdge = edgeFlags & trackingEdges;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            // A drag from a tracked edge captures the content directly instead of waiting for
            // tryCaptureView.
            if (contentView != null && (edgeFlags & trackingEdges) != 0) {
                currentEdge = edgeFlags & trackingEdges;
                dragHelper.captureChildView(contentView, pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // Any nonzero range lets the helper move on this axis; the flag bits give 1, 2 or 3,
            // and 0 when neither side edge is tracked.
            return trackingEdges & (EDGE_LEFT | EDGE_RIGHT);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // 8 when the bottom edge is tracked, else 0.
            return trackingEdges & EDGE_BOTTOM;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if ((currentEdge & EDGE_LEFT) != 0) {
                // From the left edge the content only moves right, held between 0 and its width.
                // Example: width 1080, left -20 gives 0 and left 1200 gives 1080.
                return Math.min(child.getWidth(), Math.max(left, 0));
            }
            if ((currentEdge & EDGE_RIGHT) != 0) {
                // From the right edge it only moves left, between -width and 0.
                return Math.min(0, Math.max(left, -child.getWidth()));
            }
            return 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if ((currentEdge & EDGE_BOTTOM) != 0) {
                // From the bottom edge it only moves up, between -height and 0.
                return Math.min(0, Math.max(top, -child.getHeight()));
            }
            return 0;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            contentTop = top;
            if ((currentEdge & (EDGE_LEFT | EDGE_RIGHT)) != 0) {
                // Fraction moved along the active axis. Example: left 540 on a 1080px-wide content
                // gives 0.5.
                scrollPercent = Math.abs((float) left / contentView.getWidth());
            } else {
                scrollPercent = Math.abs((float) top / contentView.getHeight());
            }
            invalidate();
            // Iterates a copy, so a listener may add or remove listeners while it is being called.
            for (OnSwipeListener listener : new ArrayList<>(listeners)) {
                listener.onSwipe(currentEdge, scrollPercent);
            }
            // isFinishing keeps later position changes at 1 from calling finish again; no
            // transition is played because the content has already slid out.
            if (scrollPercent >= 1 && activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth(), height = releasedChild.getHeight();
            int left = 0, top = 0;
            if ((currentEdge & EDGE_LEFT) != 0) {
                // A fling toward the open side, or a position past SCROLL_THRESHOLD, sends the
                // content fully out; otherwise it returns to 0. Example: width 1080, released at
                // 0.37 with no velocity, settles at 1080.
                left = xvel > 0 || scrollPercent > SCROLL_THRESHOLD ? width : 0;
            } else if ((currentEdge & EDGE_RIGHT) != 0) {
                left = xvel < 0 || scrollPercent > SCROLL_THRESHOLD ? -width : 0;
            } else if ((currentEdge & EDGE_BOTTOM) != 0) {
                top = yvel < 0 || scrollPercent > SCROLL_THRESHOLD ? -height : 0;
            }
            // The settle then proceeds frame by frame in computeScroll, which this invalidate
            // starts.
            dragHelper.settleCapturedViewAt(left, top);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Clears the edge only when the content is back at rest; after a full swipe
            // scrollPercent stays at 1 and the edge stays set.
            if (state == ViewDragHelper.STATE_IDLE && scrollPercent == 0) {
                currentEdge = 0;
            }
        }
    }
}
