/*
 * Favorite button that inflates its layout and switches between an enabled skin-aware icon, a
 * dimmed disabled icon, and a loading state where the icon hides and a spinner shows.
 */
package com.ixriza.news.news.content.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.BaseDraweeView;
import com.ixriza.news.base.ui.widget.misc.SwitchLoadingView;

public class FavoriteView extends FrameLayout {
    @BindView(R.id.common_loading_view)
    public SwitchLoadingView mCommonLoadingView;
    @BindView(R.id.iv_favorite)
	BaseDraweeView mIvFavorite;

    public FavoriteView(Context context) {
        this(context, null);
    }

    public FavoriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor preview, inflation and binding are skipped, so the bound fields
        // stay null there.
        if (isInEditMode()) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.content_favorite_view, this, true);
        ButterKnife.bind(this);
    }

    /**
     * The disabled state uses a plain image resource at 0.6 alpha, while enableWithSkin uses the
     * skin-aware setter at full alpha.
     */
    public void setDisable(int favoriteDiveableImg) {
        mIvFavorite.setImageResource(favoriteDiveableImg);
        setEnabled(false);
        mIvFavorite.setAlpha(0.6f);
    }

    public final void enableWithSkin(int favoriteImg) {
        mIvFavorite.setImageSkin(favoriteImg);
        setEnabled(true);
        mIvFavorite.setAlpha(1f);
    }

    public final void showLoading() {
        // INVISIBLE rather than GONE keeps the icon's space, so the frame size does not change
        // while the spinner shows.
        mIvFavorite.setVisibility(INVISIBLE);
        mCommonLoadingView.showLoading(false);
    }

    public final void hideLoading() {
        mIvFavorite.setVisibility(VISIBLE);
        mCommonLoadingView.hideLoading();
    }
}
