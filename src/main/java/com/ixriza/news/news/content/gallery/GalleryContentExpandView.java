/*
 * Supplies the gallery layout to the base expanded view and, once the base inflation has run,
 * fills its share list with the platform list from the registry's shared instance, shown in a
 * fixed text color.
 */
package com.ixriza.news.news.content.gallery;

import android.content.Context;

import com.ixriza.news.R;
import com.ixriza.news.news.content.detail.view.BaseContentExpandView;
import com.ixriza.news.share.platform.PlatformRegistry;
import com.ixriza.news.share.platform.ShareItem;

import java.util.ArrayList;

public final class GalleryContentExpandView extends BaseContentExpandView {

    public GalleryContentExpandView(Context context) {
        super(context);
    }

    @Override
    public final int getContentLayoutResId() {
        return R.layout.article_gallery_expand_layout;
    }

    @Override
    public final void inflateContent() {
        super.inflateContent();
        // The registry's own list object is handed to the share list as it is, so every platform
        // it holds appears.
        ArrayList<ShareItem> shareItems = PlatformRegistry.PlatformRegistryHolder.getInstance().platforms;
        mShareRecyclerView.setTextSkin(R.color.color_3);
        mShareRecyclerView.setDatas(shareItems);
    }

}
