/*
 * Builds a horizontal row of share icons from the platform registry and reports which icon was
 * tapped. Each constructor runs setupShareItems, which lays the row out right-to-left, clears old
 * children and adds an equally weighted icon per share item, tagged with that item. One shared
 * click listener reads the tag back and passes it to the KeyValueCallback set through setListener.
 */
package com.ixriza.news.news.content.topic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixriza.business.framework.base.io.ViewGroupUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.BaseDraweeView;
import com.ixriza.news.base.component.uimode.view.UIModeDraweeView;
import com.ixriza.news.share.ShareDefaults;
import com.ixriza.news.share.callback.KeyValueCallback;
import com.ixriza.news.share.platform.PlatformRegistry;
import com.ixriza.news.share.platform.ShareItem;

import java.util.ArrayList;
import java.util.List;

public class TopicShareLayout extends LinearLayout {
    private KeyValueCallback listener;

    public TopicShareLayout(Context context) {
        super(context);
        setupShareItems();
    }

    public TopicShareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupShareItems();
    }

    public TopicShareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupShareItems();
    }

    private void setupShareItems() {
        // With right-to-left direction, the first registry platform sits at the right edge and the
        // "more" entry at the left.
        ViewGroupUtils.setLayoutDirection(this, LAYOUT_DIRECTION_RTL);
        removeAllViews();

        Context context = getContext();

        List<ShareItem> itemsToAdd = new ArrayList<>();
        List<ShareItem> quickSharePlatforms = PlatformRegistry.PlatformRegistryHolder
                .getInstance()
                .platforms;

        // At most three platforms, followed by the "more" entry.
        if (quickSharePlatforms != null && quickSharePlatforms.size() > 0) {
            // Example: five registry platforms give the first three plus "more", for four icons;
            // one platform gives two icons; a null or empty list adds none.
            itemsToAdd.addAll(quickSharePlatforms.subList(0, Math.min(3, quickSharePlatforms.size())));
            itemsToAdd.add(ShareDefaults.getMorePlatform());
        }

        // Weight 1 on every icon splits the width evenly, so with four icons each takes a quarter.
        LayoutParams params = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        for (int i = 0; i < itemsToAdd.size(); i++) {
            ShareItem shareItem = itemsToAdd.get(i);
            BaseDraweeView imageView = new UIModeDraweeView(context);
            imageView.setTag(R.id.iv_share, shareItem);
            imageView.setImageSkin(shareItem.iconRes);
            imageView.setOnClickListener(itemClickListener);
            ViewGroupUtils.addViewSafely(this, imageView, params);
        }
    }

    /**
     * Field initializers run right after super(), before the constructor body, so this listener is
     * already set when setupShareItems attaches it.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onValue("bottom", v.getTag(R.id.iv_share));
            }
        }
    };

    public void setListener(KeyValueCallback listener) {
        this.listener = listener;
    }
}
