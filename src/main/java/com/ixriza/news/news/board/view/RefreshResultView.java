/*
 * Shows a refresh-result message as a banner that slides down into place and later slides back up
 * out of view. show sets the text, makes the view visible and animates it from one full height
 * above down to its place. hide runs the reverse and, once it finishes, hides the view and clears
 * the text. setContract supplies the attachment check that hide consults at the end.
 */
package com.ixriza.news.news.board.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeFrameLayout;

public class RefreshResultView extends UIModeFrameLayout {

    @BindView(R.id.tv_info)
    TextView      mTvInfo;

    private BoardContract contract;

    /**
     * Public, static and not final, so changing it alters both animations for every instance.
     */
    public static int ANIMATION_DURATION = 250;

    public RefreshResultView(Context context) {
        this(context, null);
    }

    public RefreshResultView(Context context, AttributeSet attrs){
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(R.layout.board_content_refresh_result, this, true);
        ButterKnife.bind(this);
    }

    public void setContract(BoardContract contract) {
        this.contract = contract;
    }

    public final void show(String info) {
        setVisibility(VISIBLE);
        mTvInfo.setText(info);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(ANIMATION_DURATION);
        // Fill-after keeps the view at the animation's end position instead of snapping back when
        // the animation finishes.
        translateAnimation.setFillAfter(true);
        startAnimation(translateAnimation);
    }

    public final void hide() {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        translateAnimation.setDuration(ANIMATION_DURATION);
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // If a contract is set and reports itself not attached, the view stays visible and
                // keeps its text. With no contract set, the view is always hidden.
                if (contract != null && !contract.isAttached()) {
                    return;
                }
                setVisibility(GONE);
                mTvInfo.setText("");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(translateAnimation);
    }
}
