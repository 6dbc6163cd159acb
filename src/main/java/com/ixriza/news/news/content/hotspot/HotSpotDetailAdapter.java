/*
 * Recycler adapter for the hot spot list, built on BoardAdapter with a single row type.
 * setRecyclerView attaches an ExposureTracker configured from listConfig, so listConfig must be
 * set first. Each article row shows its title, publish time, media name, first image, and a play
 * icon for video content. Items that are not articles, or have no article info, leave the holder
 * as it was.
 */
package com.ixriza.news.news.content.hotspot;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.business.framework.skin.SkinManager;
import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.NewsUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.component.view.MeasureDraweeView;
import com.ixriza.news.news.board.BoardAdapter;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.data.NewsInfo;
import com.ixriza.news.news.content.exposure.ExposureTracker;
import com.ixriza.news.news.content.exposure.ReportConfig;
import com.ixriza.news.news.content.html.ImageHtmlTag;
import com.ixriza.news.news.follow.data.MediaInfo;

import java.util.List;

/**
 * 热点详情页适配器
 *
 * @see BoardAdapter
 */
public final class HotSpotDetailAdapter extends BoardAdapter {

    /**
     * Exposure settings read by setRecyclerView; if null there, no tracker is created.
     */
    ReportConfig listConfig;

    HotSpotDetailAdapter(Context context) {
        super(context);
    }


    @Override
    public final int getItemType(int viewType) {
        return 0;
    }

    public final void setRecyclerView(BaseRecyclerView recyclerView) {
        this.recyclerView2 = recyclerView;
        if (this.recyclerView2 != null && this.listConfig != null) {
            listener = new ExposureTracker(context, this.recyclerView2);
            listener.config = listConfig;
        }
    }

    @Override
    public final BaseRecyclerAdapter.BaseViewHolder<ContentInfo> createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.content_hotspot_detail_item, parent, false);
        return new HotSpotDetailViewHolder(itemView);
    }

    @Override
    public final void bindItemViewHolder(BaseRecyclerAdapter.BaseViewHolder<ContentInfo> holder, int position, ContentInfo item) {
        ContentInfo contentInfo = item;
        // Returns before touching the holder, so such rows keep what the recycled holder showed
        // before.
        if (contentInfo == null || !contentInfo.isArticle()) {
            return;
        }
        NewsInfo newsInfo = contentInfo.getArticleInfo();
        if (newsInfo == null) {
            return;
        }
        HotSpotDetailViewHolder mHolder = (HotSpotDetailViewHolder) holder;
        // The play icon shows for video articles and for articles that contain a video.
        if (newsInfo.isVideo() || newsInfo.isHasVideo()) {
            mHolder.ivVideoPlay.setVisibility(View.VISIBLE);
        } else {
            mHolder.ivVideoPlay.setVisibility(View.GONE);
        }
        mHolder.tvTitle.setText(newsInfo.getTitle());
        // Publish time is multiplied by 1000 before formatting; for example, 1,500,000,000 becomes
        // 1,500,000,000,000 milliseconds.
        mHolder.tvTime.setText(NewsUtils.formatDate(newsInfo.getPublishTime() * 1000L));

        MediaInfo mediaInfo = newsInfo.getMedia();
        // A missing media entry or an empty name gives an empty label, so a recycled row does not
        // keep the previous name.
        if (mediaInfo != null && !TextCheckUtils.isEmpty(mediaInfo.getName())) {
            mHolder.tvMediaName.setText(newsInfo.getMedia().getName());
        } else {
            mHolder.tvMediaName.setText("");
        }

        List<ImageHtmlTag> imageHtmlTags = newsInfo.getImages();
        if (imageHtmlTags != null && !imageHtmlTags.isEmpty()) {
            // Only the first image is used; a null URL becomes an empty Uri.
            String url = imageHtmlTags.get(0).getRightUrl();
            Uri imgUrl = Uri.parse(url == null ? "" : url);

            mHolder.ivPic.setImageURIMeasure(imgUrl);

            // The mask color is applied only when the skin is not the default one.
            if (!SkinManager.SkinManagerHolder.instance.defaultSkin) {
                mHolder.ivPic.setMaskColor(R.color.common_picture_mask);
            }
        } else {
            // Rows without images get an empty Uri instead of keeping the previous picture
            // reference.
            mHolder.ivPic.setImageURIMeasure(Uri.parse(""));
        }
    }


    /**
     * Holds the row views; ButterKnife fills them in the constructor.
     */
    class HotSpotDetailViewHolder extends BaseRecyclerAdapter.BaseViewHolder<ContentInfo> {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_media_name)
        TextView tvMediaName;
        @BindView(R.id.iv_pic)
        MeasureDraweeView ivPic;
        @BindView(R.id.iv_video_play)
        ImageView ivVideoPlay;
        @BindView(R.id.tv_time)
        TextView tvTime;

        private HotSpotDetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
