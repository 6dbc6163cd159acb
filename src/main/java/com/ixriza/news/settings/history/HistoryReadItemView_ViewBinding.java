/*
 * ButterKnife view binding for HistoryReadItemView. The constructor looks up each of the eleven
 * annotated widgets by id inside the source view and assigns it to the matching field on the
 * target. unbind nulls those same eleven fields and then drops the target reference.
 */
package com.ixriza.news.settings.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.news.board.itemview.CoverView;

import butterknife.internal.Utils;

public class HistoryReadItemView_ViewBinding<T extends HistoryReadItemView> implements Unbinder {
   /**
    * Nulled by unbind, which is how a cleared binding is recognised.
    */
   protected T target;

   public HistoryReadItemView_ViewBinding(T target, View source) {
      this.target = target;
      // findRequiredViewAsType throws when the id is absent from the source view or the view has
      // another type; the quoted field name is used in that exception's message.
      target.mTvMedia = Utils.findRequiredViewAsType(source, R.id.tv_media, "field 'mTvMedia'", TextView.class);
      target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", UIModeTextView.class);
      target.mTvVideoDuration = Utils.findRequiredViewAsType(source, R.id.tv_video_duration, "field 'mTvVideoDuration'", TextView.class);
      target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
      target.mTvDot = Utils.findRequiredViewAsType(source, R.id.tv_dot, "field 'mTvDot'", TextView.class);
      target.mCoverView = Utils.findRequiredViewAsType(source, R.id.cover_view, "field 'mCoverView'", CoverView.class);
      target.mIvVideoPlay = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'mIvVideoPlay'", ImageView.class);
      target.mIvGallery = Utils.findRequiredViewAsType(source, R.id.iv_gallery, "field 'mIvGallery'", ImageView.class);
      target.mTvGallery = Utils.findRequiredViewAsType(source, R.id.tv_gallery, "field 'mTvGallery'", TextView.class);
      target.mTvDisCount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'mTvDisCount'", TextView.class);
      target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
   }

   @Override
   public final void unbind() {
      // A second unbind finds target already null and throws IllegalStateException, so unbind can
      // succeed only once per binding.
      T target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.mTvMedia = null;
         target.mTvTag = null;
         target.mTvVideoDuration = null;
         target.mTvDate = null;
         target.mTvDot = null;
         target.mCoverView = null;
         target.mIvVideoPlay = null;
         target.mIvGallery = null;
         target.mTvGallery = null;
         target.mTvDisCount = null;
         target.mTvPrice = null;
         this.target = null;
      }
   }
}
