/*
 * Builds a stack of five avatar views, where the last one added is the draggable main avatar and
 * the others are translucent followers. Drags are captured only when a touch falls inside the main
 * avatar's circle. While dragging, the first follower is animated toward the dragged position, and
 * on release the main avatar animates back to the anchor recorded in onLayout. Scrolling a bound
 * BaseScrollView shifts every avatar up and hides the followers, and the next drag shows them
 * again.
 */
package com.ixriza.news.settings.view;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.business.framework.base.io.ViewGroupUtils;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.NewsUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeRelativeLayout;
import com.ixriza.news.base.ui.widget.BaseScrollView;

import java.util.ArrayList;
import java.util.List;

public class AvatarAnimateLayout extends UIModeRelativeLayout {

    /**
     * Null until onFinishInflate, so setAvatarUrl and the scroll callback return early before
     * then. Index 4 is mainAvatar.
     */
    private List<AvatarAnimateView> avatars;

    private AvatarChain             avatarChain;
    private AvatarAnimateView       mainAvatar;
    private ViewDragHelper          dragHelper;

    private ScrollListener          scrollListener;

    private boolean                 dragEnabled = true;

    public AvatarAnimateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Sensitivity 1.0 keeps ViewDragHelper's default touch slop.
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_TOP);

        avatarChain = new AvatarChain();
    }

    public void setOnScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * Loads the same image into all five views, with the default avatar drawable as placeholder.
     */
    public void setAvatarUrl(String url) {
        if (avatars == null) {
            return;
        }
        for (AvatarAnimateView avatar : avatars) {
            avatar.loadImage(url, R.drawable.setting_default_avatar);
        }
    }

    public void setDragEnable(boolean drag) {
        dragEnabled = drag;
    }

    /**
     * Has an effect only after onFinishInflate has created mainAvatar.
     */
    public void setOnAvatarClickListener(OnClickListener listener) {
        if (mainAvatar != null) {
            mainAvatar.setOnClickListener(listener);
        }
    }

    public void setScrollView(BaseScrollView scrollView) {
        scrollView.setOnScrollListener(new BaseScrollView.ScrollListener() {
            @Override
            public void onScrolled(int offset) {
                if (avatars == null) {
                    return;
                }
                for (AvatarAnimateView avatar : avatars) {
                    // Each avatar moves up by the scroll offset, so an offset of 120 shifts it 120
                    // px up. Followers are hidden so only the main avatar shows while scrolled.
                    avatar.setTranslationY(-offset);
                }
                avatarChain.setFollowersVisible(false);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // All five views share one square LayoutParams centred horizontally. The top margin is
        // 28dp, which is 84 px at density 3.0, plus the status bar height on KitKat and later.
        int scale = getContext().getResources().getDimensionPixelSize(R.dimen.setting_avatar_size);
        LayoutParams lp = new LayoutParams(scale, scale);
        lp.topMargin = DeviceUtils.dp2px(NewsApplication.getInstance(), 28.0f);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            lp.topMargin = lp.topMargin + NewsUtils.getStatusBarHeight();
        }
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        avatars = new ArrayList<>();

        // Children draw in the order they are added, so index 4, added last, sits on top. The four
        // below get alpha 0.3.
        for (int i = 0; i < 5; i++) {
            AvatarAnimateView avatar = new AvatarAnimateView(getContext());
            avatar.setLayoutParams(lp);
            ViewGroupUtils.addViewSafely(this, avatar);

            if (i == 4) {  // 最顶部头像为主体
                mainAvatar = avatar;
            } else {
                avatar.setAlpha(0.3f);
            }

            avatars.add(avatar);
        }

        // 绑定avatar to avatarChain， 使avatar按照链式排列并且按照avatarChain补间动画
        avatarChain.bindAvatars(avatars);
    }

    @Override
    public void computeScroll() {
        // Keeps stepping ViewDragHelper's settling each frame for as long as it reports more to
        // do.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!dragEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        // Raw screen coordinates are compared with the main avatar's on-screen location, and its
        // half width serves as the radius. Example: at (400,200) with width 200 the centre is
        // (500,300). A touch at (600,300) is 100 away and intercepted, while one at (610,300) is
        // not.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        int[] location = new int[2];
        mainAvatar.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int radius = (mainAvatar.getRight() - mainAvatar.getLeft()) / 2;
        int centerX = left + radius;
        int centerY = top + radius;
        int deltaX = Math.abs(centerX - x);
        int deltaY = Math.abs(centerY - y);
        int augur = (int) Math.sqrt((Math.pow(deltaX, 2) + Math.pow(deltaY, 2)));
        if (augur > radius) {
            return super.onInterceptTouchEvent(ev);
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true so later move and up events keep reaching the drag helper.
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Runs on every layout pass. It records the main avatar's laid-out position as the chain
        // anchor and passes it to every avatar's setPosition.
        super.onLayout(changed, l, t, r, b);
        // 记录主体头像位置，并将所有头像放到该位置
        AvatarChain chain = avatarChain;
        int left = mainAvatar.getLeft();
        int top = mainAvatar.getTop();
        chain.anchorX = left;
        chain.anchorY = top;
        int size = chain.avatars.size();
        for (int i = 0; i < size; i++) {
            chain.avatars.get(i).setPosition(left, top);
        }
    }

    // 监听avatar上滑的距离
    public interface ScrollListener {
    }

    /**
     * Only the main avatar is draggable, and its movement is what drives the chain.
     */
    private final class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Putting its springs at rest stops any running return animation before a new drag
            // takes over.
            if (child == mainAvatar) {
                AvatarAnimateView avatar = mainAvatar;
                avatar.springX.setAtRest();
                avatar.springY.setAtRest();
                return true;
            }
            return false;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // ViewDragHelper counts vertical movement toward touch slop only when this range is
            // positive. The horizontal range stays 0, so a capture starts only after enough
            // vertical movement.
            return 1;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // No clamping on either axis, so the avatar follows the finger freely.
            return left;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return top;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            // 用于下滑时从上部归位的状态做转变
            avatarChain.setFollowersVisible(true);
            // Followers are shown again in case a scroll hid them, and the follower just below the
            // main avatar is sent toward the dragged position.
            avatarChain.firstFollower.animateTo(left, top);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            AvatarChain chain = avatarChain;
            AvatarAnimateView head = chain.lastAvatar;
            int anchorX = chain.anchorX;
            int anchorY = chain.anchorY;
            // lastAvatar is the same view as mainAvatar. Its current left and top are passed to
            // setPosition before it animates back to the anchor saved in onLayout.
            head.setPosition(head.getLeft(), head.getTop());
            head.animateTo(anchorX, anchorY);
        }
    }

}
