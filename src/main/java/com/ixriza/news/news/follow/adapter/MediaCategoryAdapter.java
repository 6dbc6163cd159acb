/*
 * Fills a single-type list of media categories: each row inflates the media_category_item layout,
 * and binding copies a MediaCategory's icon and name into the holder's image and text views. The
 * holder finds its views once, when it is created, so binding only sets content.
 */
package com.ixriza.news.news.follow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.news.R;
import com.ixriza.news.base.component.view.MeasureDraweeView;
import com.ixriza.news.news.follow.data.MediaCategory;

public final class MediaCategoryAdapter extends BaseRecyclerAdapter {
    public MediaCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemType(int position) {
        // Every row uses view type 0, so all holders come from the one layout.
        return 0;
    }

    @Override
    public BaseViewHolder<MediaCategory> createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.media_category_item, parent, false);
        return new MediaCategoryViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int type, Object item) {
        MediaCategory category = (MediaCategory) item;
        // A null item is skipped, leaving the holder's views as they were.
        if (category != null) {
            MediaCategoryViewHolder mediaCategoryViewHolder = (MediaCategoryViewHolder) holder;
            mediaCategoryViewHolder.icon.setImageURIMeasure(category.getIcon());
            mediaCategoryViewHolder.name.setText(category.getName());
        }
    }

    /**
     * Keeps the icon and name views found by id at creation, so rebinding needs no lookups.
     */
    private final class MediaCategoryViewHolder extends BaseViewHolder<MediaCategory> {
        MeasureDraweeView icon;
        TextView name;

        public MediaCategoryViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_media);
            name = itemView.findViewById(R.id.tv_media_name);
        }
    }
}
