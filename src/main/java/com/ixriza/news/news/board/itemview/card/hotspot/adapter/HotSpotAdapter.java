/*
 * Turns hot-spot ContentInfo items into image cards with a title and an optional video-play icon.
 * createItemViewHolder inflates the card layout into a HotSpotNormalItemViewHolder, whose fields
 * ButterKnife binds. bindItemViewHolder then fills those fields from the item's article info.
 */
package com.ixriza.news.news.board.itemview.card.hotspot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.data.NewsInfo;
import com.ixriza.news.news.board.itemview.CoverView;
import com.ixriza.news.news.content.html.ImageHtmlTag;

import java.util.List;

public final class HotSpotAdapter extends BaseRecyclerAdapter {
	
	
	@Override
	public final int getItemType(int position) {
		// There is only one view type, so every holder is a HotSpotNormalItemViewHolder and the
		// cast in bindItemViewHolder always holds.
		return 0;
	}

	@Override
	public final void bindItemViewHolder(BaseRecyclerAdapter.BaseViewHolder viewHolder, int position, Object item) {
		ContentInfo o = (ContentInfo) item;
		// Null items, non-articles and articles without article info return before any view is
		// touched.
		if (o == null || !o.isArticle()) {
			return;
		}
		NewsInfo newsInfo = o.getArticleInfo();
		if (newsInfo == null) {
			return;
		}
		HotSpotNormalItemViewHolder itemViewHolder = (HotSpotNormalItemViewHolder) viewHolder;
		// The play icon shows when the article is a video or carries one; otherwise GONE removes
		// it from the layout instead of only hiding it.
		if (newsInfo.isVideo() || newsInfo.isHasVideo()) {
            itemViewHolder.ivVideoPlay.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.ivVideoPlay.setVisibility(View.GONE);
        }
		List<ImageHtmlTag> imgs = newsInfo.getImages();
		// Only the first image is used. With no images, the cover shows its placeholder.
		if (imgs != null && !imgs.isEmpty()) {
		    ImageHtmlTag tag = imgs.get(0);
			String url = tag.getRightUrl();
			itemViewHolder.ivHotnewsPic.setImageUrl(url);
		} else {
			itemViewHolder.ivHotnewsPic.setImageUrl(null);
		}
		itemViewHolder.tvHotnewsTitle.setText(newsInfo.getTitle());
	}

	@Override
	public final BaseRecyclerAdapter.BaseViewHolder<ContentInfo> createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the view itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.board_hotnews_normal_item_view, parent, false);
        return new HotSpotNormalItemViewHolder(view);
	}

	public HotSpotAdapter(Context context) {
	    super(context);
	}

	/**
	 * Being an inner class, each holder keeps a reference to its adapter; ButterKnife fills its
	 * three fields in the constructor.
	 */
	class HotSpotNormalItemViewHolder extends BaseViewHolder<ContentInfo> {

		@BindView(R.id.iv_hotnews_pic)
		CoverView ivHotnewsPic;

		@BindView(R.id.tv_hot_news_title)
		UIModeTextView tvHotnewsTitle;

		@BindView(R.id.iv_video_play)
		ImageView ivVideoPlay;

		HotSpotNormalItemViewHolder(View itemView) {
	        super(itemView);
	        ButterKnife.bind(this, itemView);
	    }
	}
}
