/*
 * Extends the base binder with the four guide views and two debounced click handlers. tv_skip
 * calls setTvSkip. layout_bottom, the same view the base stores as mLayoutBottom, calls
 * setTvBegin. unbind captures the target before the base clears it, then nulls this class's fields
 * and detaches both listeners.
 */
package com.ixriza.news.news.follow.category;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixriza.news.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CategoryDetailActivity_ViewBinding<T extends CategoryDetailActivity> extends BaseCategoryActivity_ViewBinding<T> {
    /**
     * The clickable views are kept only so unbind can remove their listeners.
     */
    private View skipView;
    private View beginView;

    public CategoryDetailActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.mTvBegin = Utils.findRequiredViewAsType(source, R.id.tv_begin, "field 'mTvBegin'", TextView.class);

        View skipView = Utils.findRequiredView(source, R.id.tv_skip, "field 'mTvSkip' and method 'setTvSkip'");
        target.mTvSkip = Utils.castView(skipView, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
        this.skipView = skipView;
        // DebouncingOnClickListener collapses rapid repeated taps into a single call.
        skipView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.setTvSkip();
            }
        });

        target.mTvFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'mTvFollowCount'", TextView.class);
        target.mLayoutAnim = Utils.findRequiredViewAsType(source, R.id.layout_fl_anim, "field 'mLayoutAnim'", FrameLayout.class);

        // Only a method is bound to this id here, because the base binder already assigns the
        // field for the same view.
        View beginView = Utils.findRequiredView(source, R.id.layout_bottom, "method 'setTvBegin'");
        this.beginView = beginView;
        beginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.setTvBegin();
            }
        });
    }

    @Override
    public final void unbind() {
        // The target must be read first, because super.unbind sets this.target to null.
        CategoryDetailActivity target = (CategoryDetailActivity)this.target;
        // A second unbind throws here, before any field or listener below is touched.
        super.unbind();

        target.mTvBegin = null;
        target.mTvSkip = null;
        target.mTvFollowCount = null;
        target.mLayoutAnim = null;

        skipView.setOnClickListener(null);
        this.skipView = null;

        beginView.setOnClickListener(null);
        this.beginView = null;
    }
}
