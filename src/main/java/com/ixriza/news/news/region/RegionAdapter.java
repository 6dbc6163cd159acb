/*
 * Recycler adapter for region rows with a single row type. Each bind fills the name and the icon,
 * shows a check mark when the row's id matches RegionManager's selected region, and starts or
 * stops the row's loading spinner to match region.isChanging. RegionChooseActivity flips that flag
 * and calls notifyItemChanged, so a rebind is how the spinner appears or clears.
 */
package com.ixriza.news.news.region;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.business.framework.skin.StyleBinder;
import com.ixriza.news.R;
import com.ixriza.news.base.component.view.MeasureDraweeView;
import com.ixriza.news.base.ui.widget.misc.SwitchLoadingView;
import com.ixriza.news.news.region.model.Region;

public final class RegionAdapter extends BaseRecyclerAdapter {
    @Override
    public final int getItemType(int position) {
        // Every row uses the same layout, so the view type is always 0.
        return 0;
    }

    @Override
    public final BaseViewHolder<Region> createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.region_choose_list_item, parent, false);
        return new BaseViewHolder<>(view);
    }

    @Override
    public final void bindItemViewHolder(BaseViewHolder holder, int position, Object data) {
        Region region = (Region) data;
        TextView tv = (TextView) holder.findView(R.id.tv_name, TextView.class);
        tv.setText(region.getName());

        MeasureDraweeView iconView = (MeasureDraweeView) holder.findView(R.id.iv_icon, MeasureDraweeView.class);
        String url = region.getIcon();
        // A null icon becomes an empty string, because Uri.parse rejects null.
        if (url == null) {
            url = "";
        }
        iconView.setImageURIMeasure(Uri.parse(url));

        ImageView selectView = (ImageView) holder.findView(R.id.iv_selected, ImageView.class);
        // Reads the selection fresh on each bind, so notifyDataSetChanged after a selection moves
        // the check mark to the new row.
        Region selected = RegionManager.getInstance().selectedRegion;
        if (selected != null && selected.getId() == region.getId()) {
            StyleBinder.applySrc(selectView, R.drawable.common_checked);
        } else {
            // Clears the image explicitly, because a recycled holder may still show the check from
            // an earlier row.
            selectView.setImageDrawable(null);
        }

        SwitchLoadingView loadingView = (SwitchLoadingView) holder.findView(R.id.switch_loading_view, SwitchLoadingView.class);
        // Calls showLoading or hideLoading only when the spinner's state differs from the
        // region's, so rebinding a row does not restart a running spinner.
        if (region.isChanging() && !loadingView.loading) {
            loadingView.showLoading(true);
        } else if (!region.isChanging() && loadingView.loading) {
            loadingView.hideLoading();
        }
    }

    public RegionAdapter(Context context) {
        super(context);
    }
}
