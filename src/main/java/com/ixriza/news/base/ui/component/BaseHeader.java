/*
 * Header view whose child views (left icon and text, title text and icon, right icon, divider) are
 * injected by ButterKnife and then set up through the setters. The fields stay null until binding
 * runs, so every setter needs the binding done first. Image setters treat a positive id as a
 * resource or skin attribute to load, and zero or a negative id as clearing the drawable.
 */
package com.ixriza.news.base.ui.component;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.BaseDraweeView;
import com.ixriza.news.base.component.uimode.view.UIModeDraweeView;
import com.ixriza.news.base.component.uimode.view.UIModeFrameLayout;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.base.util.FontUtils;

public class BaseHeader extends RelativeLayout {

    /**
     * Package-private so the generated BaseHeader_ViewBinding can assign it.
     */
    @BindView(R.id.iv_left)
    BaseDraweeView mIvLeft;

    @BindView(com.ixriza.news.R.id.tv_left)
    UIModeTextView mTvLeft;

    @BindView(R.id.tv_title)
    UIModeTextView mTvTitle;

    @BindView(R.id.iv_right)
    UIModeDraweeView mIvRight;

    @BindView(com.ixriza.news.R.id.view_divider)
    UIModeFrameLayout mViewDivider;

    @BindView(com.ixriza.news.R.id.iv_title)
    BaseDraweeView mIvTitle;

    public BaseHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * title is a string resource id, resolved by TextView.setText(int).
     */
    public void setTitle(int title) {
        mTvTitle.setText(title);
    }

    public void setTitleBold(boolean bold) {
        if (bold) {
            // A typeface is created from the asset path on every call; both paths come from
            // FontUtils.
            Typeface fontFace = Typeface.createFromAsset(getContext().getAssets(), FontUtils.getBoldFontPath());
            mTvTitle.setTypeface(fontFace);
        } else {
            Typeface fontFace = Typeface.createFromAsset(getContext().getAssets(), FontUtils.getNormalFontPath());
            mTvTitle.setTypeface(fontFace);
        }
    }

    public void setTitleSize(float titleSize) {
        // TextView.setTextSize(float) reads the value as scaled pixels.
        mTvTitle.setTextSize(titleSize);
    }

    public void setTitleColor(int color) {
        mTvTitle.setTextColor(color);
    }

    public void setTitleIcon(int resId) {
        // Made visible even when the icon is cleared, so a zero id leaves a visible empty image.
        mIvTitle.setVisibility(VISIBLE);
        if (resId > 0) {
            mIvTitle.setImageResource(resId);
        } else {
            mIvTitle.setImageDrawable(null);
        }
    }

    public void setTitleIconAttr(int attrResId) {
        mIvTitle.setVisibility(VISIBLE);
        if (attrResId > 0) {
            // The attribute id goes to the view's setImageSkin instead of being loaded as a
            // drawable.
            mIvTitle.setImageSkin(attrResId);
        } else {
            mIvTitle.setImageDrawable(null);
        }
    }

    public void setRightIcon(int resId) {
        // Unlike the title icon, the right icon's visibility is never changed here.
        if (resId > 0) {
            mIvRight.setImageResource(resId);
        } else {
            mIvRight.setImageDrawable(null);
        }
    }

    public void setRightIconAttr(int attrResId) {
        if (attrResId > 0) {
            mIvRight.setImageSkin(attrResId);
        } else {
            mIvRight.setImageDrawable(null);
        }
    }

    public void setRightIconClickListener(OnClickListener listener) {
        mIvRight.setOnClickListener(listener);
    }

    public void setLeftIcon(int resId) {
        if (resId > 0) {
            mIvLeft.setImageResource(resId);
            // Shown only when an icon is set; clearing it leaves visibility as it was.
            if (mIvLeft.getVisibility() != VISIBLE) {
                mIvLeft.setVisibility(VISIBLE);
            }
        } else {
            mIvLeft.setImageDrawable(null);
        }
    }

    public void setLeftIconAttr(int attrResId) {
        if (attrResId > 0) {
            mIvLeft.setImageSkin(attrResId);
            if (mIvLeft.getVisibility() != VISIBLE) {
                mIvLeft.setVisibility(VISIBLE);
            }
        } else {
            mIvLeft.setImageDrawable(null);
        }
    }

    public void setLeftText(int id) {
        mTvLeft.setText(id);
    }

    public void setLeftTextColorAttr(int attrResId) {
        // The attribute id goes to the text view's skin-aware colour setter.
        mTvLeft.setTextColorResIdSkin(attrResId);
    }

    public void setLeftTextEnabled(boolean enabled) {
        mTvLeft.setEnabled(enabled);
    }

    public void setLeftIconClickListener(OnClickListener listener) {
        mIvLeft.setOnClickListener(listener);
    }

    public void setLeftTextClickListener(OnClickListener listener) {
        mTvLeft.setOnClickListener(listener);
    }

    /**
     * Exposes the title view for settings these setters do not cover.
     */
    public TextView getTvTitle() {
        return mTvTitle;
    }

    public static int getDefaultBackIconResId() {
        return R.drawable.header_back;
    }

}
