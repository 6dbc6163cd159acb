/*
 * Frame layout that switches between a content view and a centred loading image that spins while
 * loading. The constructor inflates the inner layout, which holds the loading image and a stub,
 * and then applies the sizes, image and animation from XML. When the view is first attached, it
 * picks its content view: either a child declared inside it or the layout inflated through the
 * stub. showLoading and hideLoading then toggle visibility between the two and keep the public
 * loading flag in step.
 */
package com.ixriza.news.base.ui.widget.misc;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.ixriza.business.framework.skin.StyleBinder;
import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.BaseDraweeView;

public class SwitchLoadingView extends FrameLayout {

    private Context context;

    /**
     * -1 means no content layout was given, so the stub is never inflated.
     */
    int showViewLayoutRes = -1;
    private View showView;
    private BaseDraweeView loadingImage;
    private Animation loadingAnimation;
    /**
     * Set to true by showLoading and to false by hideLoading.
     */
    public boolean loading;


    public SwitchLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SwitchLoadingView(Context context) {
        this(context, null);
    }


    public SwitchLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        int loadingImgResId = 0;
        int loadingAnimResId = com.ixriza.news.base.R.anim.anim_rotate;
        int width = 0;
        int height = 0;

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SwitchLoadingView);
            // Styleable entries are read by index: 0 animation, 1 image, 2 height, 3 width, 4
            // content layout.
            loadingImgResId = a.getResourceId(1, -1);
            showViewLayoutRes = a.getResourceId(4, -1);
            loadingAnimResId = a.getResourceId(0, com.ixriza.news.base.R.anim.anim_rotate);
            width = a.getDimensionPixelSize(3, Integer.MIN_VALUE);
            height = a.getDimensionPixelSize(2, Integer.MIN_VALUE);
            a.recycle();
        }

        // Attaches the inner layout directly to this view, so the loading image and the stub
        // become its first children.
        LayoutInflater.from(getContext()).inflate(R.layout.switch_loading_view, this, true);

        loadingImage = (BaseDraweeView) findViewById(R.id.iv_loading);

        // Integer.MIN_VALUE marks a size that was not set in the layout
        width = width == Integer.MIN_VALUE ? LayoutParams.WRAP_CONTENT : width;
        height = height == Integer.MIN_VALUE ? LayoutParams.WRAP_CONTENT : height;

        LayoutParams params = new LayoutParams(width, height, Gravity.CENTER);
        loadingImage.setLayoutParams(params);

        // A theme reference shows up in the raw attribute value as "?" followed by a numeric
        // attribute id. That id is handed to setImageSkin instead of a fixed drawable.
        String loadingImg = attrs != null ? attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "loading_image") : null;

        if (loadingImg != null && loadingImg.startsWith("?")) {
            int skinResId = Integer.parseInt(loadingImg.substring(1));
            loadingImage.setImageSkin(skinResId);
        } else {
            loadingImage.setImageResource(loadingImgResId);
        }


        loadingAnimation = AnimationUtils.loadAnimation(context, loadingAnimResId);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();


        // The search runs only until a content view is found. If none is found, showView stays
        // null and the search repeats on the next attach.
        if (showView == null) {
            View tempView = null;
            for (int i = 0; i < getChildCount(); i++) {
                View childAt = getChildAt(i);
                // Children declared inside this view in XML are added after the constructor
                // inflates the inner layout. The first child that is neither the stub nor the
                // loading image becomes the content view.
                if (childAt != null && childAt.getId() != R.id.layout_show_view && childAt.getId() != R.id.iv_loading) {
                    tempView = childAt;
                    break;
                }
            }

            if (tempView != null) {
                showView = tempView;
                return;
            }

            // The stub is used only when no child was found. Inflating it replaces the stub with
            // the given layout.
            if (showViewLayoutRes != -1) {
                ViewStub showViewStub = (ViewStub) findViewById(R.id.layout_show_view);
                showViewStub.setLayoutResource(showViewLayoutRes);
                showView = showViewStub.inflate();
                showView.setVisibility(View.VISIBLE);
            }
        }


    }

    public void setLoadingImg(int resId) {
        StyleBinder.applySrc(loadingImage, resId);
    }


    /**
     * Detaches the current content view from its parent, then adds the new view. Throws if the new
     * view already has a parent.
     */
    private void setShowView(View view) {
        if (showView != null && showView.getParent() != null && showView.getParent() instanceof ViewGroup) {
            ((ViewGroup) showView.getParent()).removeView(showView);
        }
        showView = view;
        if (showView.getParent() != null) {
            throw new RuntimeException("view already has an parent,could not be add to here!!!");
        }
        this.addView(showView);
    }

    public View getShowView() {
        return showView;
    }

    public final void showLoading(boolean hideShowView) {
        if (loadingImage == null) {
            return;
        }

        if (showView != null && hideShowView) {
            // INVISIBLE keeps the content's space in the layout, so the frame does not change size
            // while loading.
            showView.setVisibility(View.INVISIBLE);
        }
        loadingImage.setVisibility(View.VISIBLE);

        // Moves the spinner to the end of the child order, so the frame draws it above the content
        // view.
        loadingImage.bringToFront();
        if (loadingAnimation != null && loadingImage != null) {
            loadingAnimation.setInterpolator(new LinearInterpolator());
            // 动画的重复次数
            loadingAnimation.setRepeatCount(Integer.MAX_VALUE);
            // 开始动画
            loadingImage.startAnimation(loadingAnimation);
        }
        loading = true;
    }

    public final void hideLoading() {
        if (loadingImage == null) {
            return;
        }
        // Stops the spinning animation before the image is hidden.
        if (loadingAnimation != null) {
            loadingImage.clearAnimation();
        }
        if (showView != null) {
            showView.setVisibility(View.VISIBLE);
        }
        loadingImage.setVisibility(View.INVISIBLE);
        loading = false;
    }

}
