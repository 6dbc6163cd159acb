/*
 * Two-page onboarding dialog: the follow page shows first, a tap swaps in the find page, and a tap
 * on that dismisses the dialog. The content is rebuilt on every show, so each display starts at
 * the follow page.
 */
package com.ixriza.news.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixriza.news.R;
import com.ixriza.news.base.component.BaseDialog;

public final class UserGuideDialog extends BaseDialog {
    public UserGuideDialog(Context context) {
        super(context);
    }

    @Override
    public final void show() {
        final FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View followView = LayoutInflater.from(getContext())
                .inflate(R.layout.user_guide_folllow_layout, null);
        final View findView = LayoutInflater.from(getContext())
                .inflate(R.layout.user_guide_find_layout, null);
        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                // Clearing the frame first keeps only one page in it.
                frameLayout.removeAllViews();
                frameLayout.addView(findView);
            }
        });

        findView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                frameLayout.removeAllViews();
                UserGuideDialog.this.dismiss();
            }
        });
        frameLayout.addView(followView);
        setContentView(frameLayout);
        super.show();
        // The window is sized after super.show() to fill the screen with no dimming behind it, and
        // is left as is when there is no window.
        if (getWindow() == null) return;
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setDimAmount(0f);

    }

    /**
     * Back is ignored, so only the two taps close the guide.
     */
    @Override
    public final void onBackPressed() {
    }
}
