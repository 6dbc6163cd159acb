/*
 * Binds the views of H5ContentActivity's layout to its fields and releases them again. The
 * constructor looks up each view by id under the given root and assigns it to the matching field
 * of the target. unbind nulls every one of those fields and then drops the target, so the activity
 * keeps no view references after teardown. The assignments in the constructor and the nulling in
 * unbind have to be kept in step when a field is added or removed.
 */
package com.ixriza.news.news.content.detail.temp;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.bussiness.framework.core.component.view.BaseViewPager;
import com.ixriza.news.R;
import com.ixriza.news.news.content.detail.view.FavoriteView;

public class H5ContentActivity_ViewBinding<T extends H5ContentActivity> implements Unbinder
{
    protected T target;

    /**
     * Each findRequiredView call throws with the field name in its message when the id is missing
     * from source. The AsType variants also cast to the given class, so for example mViewPager
     * must really be a BaseViewPager. A layout lacking any of these ids therefore cannot be bound
     * at all.
     */
    public H5ContentActivity_ViewBinding( T target, View source )
    {
        this.target = target;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", BaseViewPager.class );
        target.mWhatsAppShare = Utils.findRequiredView( source, R.id.iv_whatsapp_share, "field 'mWhatsAppShare'" );
        target.mLayoutLoadState = Utils.findRequiredViewAsType(source, R.id.layout_load_state, "field 'mLayoutLoadState'", ViewGroup.class );
        target.mBackView = Utils.findRequiredView( source, R.id.iv_back, "field 'mBackView'" );
        target.mMoreView = Utils.findRequiredView( source, R.id.iv_more, "field 'mMoreView'" );
        target.mShareView = Utils.findRequiredView( source, R.id.iv_share, "field 'mShareView'" );
        target.mFavoriteView = Utils.findRequiredViewAsType(source, R.id.view_favorite, "field 'mFavoriteView'", FavoriteView.class );
        target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class );
        target.mRlBottomLike = Utils.findRequiredViewAsType(source, R.id.bottom_like, "field 'mRlBottomLike'", RelativeLayout.class );
        target.mTvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'mTvLike'", TextView.class );
        target.mIvLike = Utils.findRequiredViewAsType(source, R.id.like_iv, "field 'mIvLike'", ImageView.class );
        target.mIvComment = Utils.findRequiredViewAsType(source, R.id.comment_iv, "field 'mIvComment'", ImageView.class );
        target.mCommentInputView = Utils.findRequiredView( source, R.id.comment_input_view, "field 'mCommentInputView'" );
        target.mFlGoBuy = Utils.findRequiredView( source, R.id.fl_go_buy, "field 'mFlGoBuy'" );
        target.mTabViewStub = Utils.findRequiredViewAsType(source, R.id.header_smart_tab_vs, "field 'mTabViewStub'", ViewStub.class );
        target.mHeaderView = Utils.findRequiredView( source, R.id.header_view, "field 'mHeaderView'" );
        target.mCommentView = Utils.findRequiredView( source, R.id.comment_view, "field 'mCommentView'" );
        target.mNewsTip = Utils.findRequiredViewAsType(source, R.id.tv_new_news_tip, "field 'mNewsTip'", AppCompatTextView.class );
    }


    @Override
    public final void unbind()
    {
        T target = this.target;
        // A second unbind finds target already cleared and throws, so each binding may be unbound
        // at most once.
        if( target == null ) throw new IllegalStateException( "Bindings already cleared." );

        target.mViewPager = null;
        target.mWhatsAppShare = null;
        target.mLayoutLoadState = null;
        target.mBackView = null;
        target.mMoreView = null;
        target.mShareView = null;
        target.mFavoriteView = null;
        target.mTvComment = null;
        target.mRlBottomLike = null;
        target.mTvLike = null;
        target.mIvLike = null;
        target.mIvComment = null;
        target.mCommentInputView = null;
        target.mFlGoBuy = null;
        target.mTabViewStub = null;
        target.mHeaderView = null;
        target.mCommentView = null;
        target.mNewsTip = null;

        // Clearing target last is what lets a repeated unbind be detected by the check above.
        this.target = null;
    }


}
