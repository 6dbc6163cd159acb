/*
 * ButterKnife binding for a hot spot row. The constructor finds the time, picture, title, media
 * name and play-icon views by id and stores them on the holder, and any missing view or wrong type
 * makes the lookup fail. unbind sets those five fields and the target to null. Because the target
 * is cleared, a second unbind throws IllegalStateException instead of running again.
 */
package com.ixriza.news.news.content.hotspot;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.R;
import com.ixriza.news.base.component.view.MeasureDraweeView;

public class HotSpotDetailAdapter$HotSpotDetailViewHolder_ViewBinding<T extends HotSpotDetailAdapter.HotSpotDetailViewHolder> implements Unbinder {
    protected T target;

    public HotSpotDetailAdapter$HotSpotDetailViewHolder_ViewBinding(T target, View view) {
        this.target = target;
        target.tvTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.ivPic = Utils.findRequiredViewAsType(view, R.id.iv_pic, "field 'ivPic'", MeasureDraweeView.class);
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvMediaName = Utils.findRequiredViewAsType(view, R.id.tv_media_name, "field 'tvMediaName'", TextView.class);
        target.ivVideoPlay = Utils.findRequiredViewAsType(view, R.id.iv_video_play, "field 'ivVideoPlay'", ImageView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.tvTime = null;
            target.ivPic = null;
            target.tvTitle = null;
            target.tvMediaName = null;
            target.ivVideoPlay = null;
            this.target = null;
        }
    }
}
