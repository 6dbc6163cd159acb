/*
 * Binds MainActivity's view pager and answer-entry image from the given root view, and sends
 * clicks on that image to enterQuestion through a debouncing listener. unbind clears both fields
 * and the click listener; it may run only once, and a second call throws.
 */
package com.ixriza.news.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixriza.bussiness.framework.core.component.view.BaseViewPager;
import com.ixriza.news.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    protected T target;

    private View enterView;

    public MainActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing; the quoted text names the field in that
        // error.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", BaseViewPager.class);
        View view = Utils.findRequiredView(source, R.id.question_enter, "field 'mIvAnswerEnter' and method 'enterQuestion'");
        target.mIvAnswerEnter = Utils.castView(view,R.id.question_enter, "field 'mIvAnswerEnter'"
                , ImageView.class);
        // Kept so that unbind can detach the click listener.
        enterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public final void doClick(View v) {
                target.enterQuestion();

            }
        });
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so a second call fails here.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mViewPager = null;
        target.mIvAnswerEnter = null;

        enterView.setOnClickListener(null);
        enterView = null;

        this.target = null;
    }

}
