/*
 * Binds ShareItem entries to share_item rows using a single view type. Each row shows the item's
 * icon and, when showName is set, its title coloured with textSkin. ShareRecyclerView writes
 * showName and textSkin directly. Changing them does not rebind rows that are already shown.
 */
package com.ixriza.news.news.content.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.business.framework.skin.StyleBinder;
import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.BaseDraweeView;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.share.platform.ShareItem;

public final class ShareAdapter extends BaseRecyclerAdapter<ShareItem> {

    boolean showName = true;
    int textSkin = R.color.color_1;
    public ShareAdapter(Context context) {
        super(context);
    }

    @Override public final int getItemType(int position) {
        return 0;
    }

    @Override public final ShareAdapter.BaseViewHolder<ShareItem> createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.share_item, parent, false);
        return new ShareAdapter.BaseViewHolder<>(view);
    }

    @Override public final void bindItemViewHolder(ShareAdapter.BaseViewHolder<ShareItem> holder, int position, ShareItem item) {
        UIModeTextView mNameView = (UIModeTextView) holder.findView(R.id.tv_name, null);
        BaseDraweeView mIconView = (BaseDraweeView) holder.findView(R.id.iv_logo, null);
        mIconView.setImageSkin(item.iconRes);
        if (showName) {
            // A titleRes of zero or less yields empty text instead of a resource lookup, because 0
            // is never a valid Android resource id.
            mNameView.setText(item.titleRes > 0 ? context.getString(item.titleRes) : "" );
            StyleBinder.applyTextColor(mNameView, textSkin);
            mNameView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a hidden label takes no space under the icon.
            mNameView.setVisibility(View.GONE);
        }
    }
}
