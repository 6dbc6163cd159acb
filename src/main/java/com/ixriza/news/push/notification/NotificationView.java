/*
 * Shows a message as a popup that slides down from the top of the screen in its own window and
 * slides away again. show() reports the icon status, inflates the layout, fills the title, picture
 * and optional cover, adds the view through WindowManager and plays the slide-in. While the popup
 * is up, the root view's tag holds the content view, and the tag is cleared when the window is
 * removed; both exit paths check it. A touch slides the popup out at once. Otherwise a timer on
 * the main looper slides it out after the delay, and only this timed path calls dismissListener.
 */
package com.ixriza.news.push.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixriza.news.base.component.view.MeasureDraweeView;
import com.ixriza.news.push.PushManager;
import com.ixriza.news.push.R;

/**
 * 用于显示自定义的顶部滑动通知弹窗
 */

public final class NotificationView {

    /**
     * Only used to pick the status code in show(); the icon bitmap itself is passed in by the
     * caller.
     */
    String iconUrl;
    /**
     * Parsed to a Uri and loaded by the cover view itself, and only when show() receives a
     * non-null icon bitmap.
     */
    String coverUrl;
    String title;

    /**
     * Time in ms between the end of the slide-in and the start of the automatic slide-out: 5 *
     * 1000 = 5000.
     */
    static int autoDismissDelay = 5 * 1000;

    /**
     * Duration in ms of both the slide-in and the slide-out animations.
     */
    static int animDuration = 350;

    DismissListener dismissListener;
    StatusListener statusListener;

    Context context;

    /**
     * Bound to the main looper of PushManager's context, so the delayed dismiss runs on the main
     * thread; PushManager's context must be set before any NotificationView is constructed.
     */
    Handler handler = new Handler(PushManager.getInstance().context.getMainLooper());

    private NotificationView() {

    }

    public NotificationView(Context context) {
        this.context = context;
    }

    ClickListener listener;

    /**
     * Takes the loaded icon, or null when there is none or its load failed.
     */
    final void show(Bitmap bitmap) {

        // 通知图片加载状态（0: 无图片, 1: 加载成功, 2: 加载失败）
        if (statusListener != null) {
            // Example: iconUrl set but bitmap null gives 2; an empty iconUrl gives 0 whatever
            // bitmap is passed.
            int status;
            if (TextUtils.isEmpty(iconUrl)) {
                status = 0;
            } else {
                status = bitmap == null ? 2 : 1;
            }
            statusListener.onStatus(status);
        }

        final Context context = this.context;

        String title = this.title;
        Uri coverUri = null;
        if (!TextUtils.isEmpty(coverUrl)) {
            coverUri = Uri.parse(coverUrl);
        }

        // region 开始渲染View
        final View view = LayoutInflater.from(context).inflate(R.layout.push_notification_inner, null);
        View contentView = view.findViewById(R.id.layout_notify_content);
        // Any touch on the content starts the slide-out while the tag is still set. This path
        // never calls dismissListener, so a popup dismissed by touch is not turned into a system
        // notification.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (view.getTag() != null) {
                    View targetView = (View) view.getTag();

                    Animation outAnim = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_top);
                    outAnim.setDuration(animDuration);
                    outAnim.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            // Clearing the tag first makes the pending auto-dismiss runnable skip
                            // its own slide-out and removal.
                            view.setTag(null);
                            try {
                                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                                if (null != windowManager) {
                                    windowManager.removeView(view);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    targetView.startAnimation(outAnim);
                }

                // Returning false leaves the event unconsumed, so the click listener below still
                // receives the tap.
                return false;
            }
        });

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null)
                    listener.onClick();
            }
        });

        TextView titleView = (TextView) contentView.findViewById(R.id.tv_title);
        titleView.setText(title);

        ImageView pictureView = (ImageView) contentView.findViewById(R.id.iv_picture);
        MeasureDraweeView coverView = (MeasureDraweeView) contentView.findViewById(R.id.iv_cover);

        // With an icon, the picture shows it on a background colour and the cover appears only if
        // a cover URL exists. Without one, the launcher icon is shown and the cover keeps the
        // layout's default visibility.
        if (bitmap != null) {
            if (coverUri == null) {
                coverView.setVisibility(View.GONE);

            } else {
                coverView.setVisibility(View.VISIBLE);
                coverView.setImageURIMeasure(coverUri);
                coverView.getHierarchy().setFailureImage(R.mipmap.ic_launcher);
            }

            pictureView.setBackgroundResource(R.color.common_picture_bg);
            pictureView.setImageBitmap(bitmap);

        } else {
            pictureView.setBackgroundResource(0);
            pictureView.setImageResource(R.mipmap.ic_launcher);
        }

        // The tag marks the popup as showing and hands both dismiss paths the view to animate.
        view.setTag(contentView);

        View targetView = (View) view.getTag();

        WindowManager windowManager = (WindowManager) PushManager.getInstance().context.getSystemService(Context.WINDOW_SERVICE);
        if (null != windowManager) {
            try {
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.format = PixelFormat.TRANSPARENT;
                // TYPE_SYSTEM_ALERT draws over other apps and needs the overlay permission. If
                // addView throws, show() returns before the animation and timer, so
                // dismissListener is never called.
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                // NOT_FOCUSABLE keeps key input going to the window underneath.
                params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL | Gravity.FILL_HORIZONTAL;
                params.horizontalWeight = 1.0f;
                params.horizontalMargin = 40;
                params.x = 0;
                params.y = 0;

                windowManager.addView(view, params);

            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        Animation inAnim = AnimationUtils.loadAnimation(PushManager.getInstance().context, R.anim.slide_in_from_top);
        inAnim.setDuration(animDuration);
        inAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The delay counts from the end of the slide-in, so the popup stays fully visible
                // for autoDismissDelay before it starts sliding out.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        // A null tag means a touch has already dismissed the popup, so the timer
                        // does nothing.
                        if (view.getTag() != null) {
                            View targetView = (View) view.getTag();

                            Animation outAnim = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_top);
                            outAnim.setDuration(animDuration);
                            outAnim.setAnimationListener(new Animation.AnimationListener() {

                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {

                                    // 自动消失时回调
                                    if (dismissListener != null)
                                        dismissListener.onDismiss();

                                    view.setTag(null);
                                    try {
                                        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                                        if (null != windowManager) {
                                            windowManager.removeView(view);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            targetView.startAnimation(outAnim);
                        }
                    }
                }, autoDismissDelay);
            }
        });

        // Both animations run on the content view held in the tag, not on the root view added to
        // the window.
        targetView.startAnimation(inAnim);

        // endregion
    }

    interface StatusListener {

        void onStatus(int status);
    }

    interface DismissListener {

        void onDismiss();
    }

    interface ClickListener {

        void onClick();
    }
}
