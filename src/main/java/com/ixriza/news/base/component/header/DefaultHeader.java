/*
 * Builds a fixed-height header bar from a layout that holds four ViewStubs: a title, a left icon,
 * a left text and a right icon. The constructor only inflates the shell and looks up the stubs.
 * Each part is inflated the first time one of its setters is called, through its matching ensure
 * method, so a part that is never touched stays a stub and is never shown. All setters for one
 * part share that part's cached view, so they can be called in any order and any number of times.
 */
package com.ixriza.news.base.component.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.ixriza.business.framework.skin.StyleBinder;
import com.ixriza.news.base.R;
import com.ixriza.news.base.component.uimode.view.UIModeConstraintLayout;
import com.ixriza.news.base.component.uimode.view.UIModeImageView;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;

public class DefaultHeader extends UIModeConstraintLayout {

    /**
     * Looked up once in the constructor. Each stub is inflated at most once, and the matching view
     * field below then holds the result.
     */
    private ViewStub titleStub, rightIconStub, leftIconStub, leftTextStub;
    private UIModeImageView leftIconView;
    private UIModeImageView rightIconView;
    private UIModeTextView leftTextView;
    private TextView titleView;

    public DefaultHeader(Context context) {
        this(context, null);
    }

    public DefaultHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Height comes from a dimension resource and width fills the parent. A parent that adds
        // the header without its own params keeps this size.
        int height = getResources().getDimensionPixelSize(R.dimen.base_header_height);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // Inflates the header layout with this view as its parent, so the stubs found below are
        // children of the header.
        inflate(getContext(), R.layout.base_default_header, this);
        titleStub = findViewById(R.id.vs_title);
        rightIconStub = findViewById(R.id.vs_right);
        leftIconStub = findViewById(R.id.vs_left);
        leftTextStub = findViewById(R.id.vs_left_tv);
    }

    /**
     * The null check keeps the stub from being inflated twice. A ViewStub removes itself from the
     * hierarchy when inflated, so a second inflate call would fail. The title's skin text colour
     * is also bound here, once, when the view is created.
     */
    private void ensureTitleView() {
        if (null == titleView) {
            titleView = (TextView) titleStub.inflate();
            StyleBinder.applyTextColor(titleView, R.color.base_header_title);
        }
    }

    private void ensureLeftIconView() {
        if (null == leftIconView) {
            leftIconView = (UIModeImageView) leftIconStub.inflate();
        }
    }

    private void ensureLeftTextView() {
        if (null == leftTextView) {
            leftTextView = (UIModeTextView) leftTextStub.inflate();
        }
    }

    /**
     * Besides inflating the stub, binds the back drawable as the default right icon. A later
     * setRightIcon or setRightIconSkin call replaces it.
     */
    private void ensureRightIconView() {
        if (null == rightIconView) {
            rightIconView = (UIModeImageView) rightIconStub.inflate();
            StyleBinder.applySrc(rightIconView, R.drawable.header_back);
        }
    }

    public void setTitle(int resId) {
        ensureTitleView();
        titleView.setText(resId);
    }

    /**
     * Takes a colour value, not a resource id, and sets it directly on the text view.
     */
    public void setTitleColor(int color) {
        ensureTitleView();
        titleView.setTextColor(color);
    }

    public void setTitle(String title) {
        ensureTitleView();
        titleView.setText(title);
    }

    public void setRightIcon(int resId) {
        ensureRightIconView();
        rightIconView.setImageResource(resId);
    }

    public void setRightIconSkin(int resId) {
        ensureRightIconView();
        rightIconView.setImageSkin(resId);
    }

    public void setRightClick(OnClickListener listener) {
        ensureRightIconView();
        rightIconView.setOnClickListener(listener);
    }

    public void setLeftIcon(int resId) {
        ensureLeftIconView();
        leftIconView.setImageResource(resId);
    }

    public void setLeftIconSkin(int resId) {
        ensureLeftIconView();
        leftIconView.setImageSkin(resId);
    }

    public void setLeftIconClick(OnClickListener listener) {
        ensureLeftIconView();
        leftIconView.setOnClickListener(listener);
    }

    public void setLeftText(String title) {
        ensureLeftTextView();
        leftTextView.setText(title);
    }

    /**
     * Resolves the string through the context and reuses the String overload. An unknown id throws
     * from getString.
     */
    public void setLeftText(int resId) {
        setLeftText(getContext().getString(resId));
    }

    public void setLeftTextColorSkin(int resId) {
        ensureLeftTextView();
        leftTextView.setTextColorResIdSkin(resId);
    }

    public void setLeftTextClick(OnClickListener listener) {
        ensureLeftTextView();
        leftTextView.setOnClickListener(listener);
    }

    /**
     * TextView.setTextSize(float) reads the value as scaled pixels.
     */
    public void setTitleSize(int titleSize) {
        ensureTitleView();
        titleView.setTextSize(titleSize);
    }

    public void setLeftTextEnable(boolean b) {
        ensureLeftTextView();
        leftTextView.setEnabled(b);
    }

    /**
     * Returns null until a title setter has run, because the title view exists only after its stub
     * is inflated.
     */
    public TextView getTvTitle() {
        return titleView;
    }
}
