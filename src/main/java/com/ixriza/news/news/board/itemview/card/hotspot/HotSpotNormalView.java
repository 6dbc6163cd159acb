/*
 * Shows hot-spot articles as a horizontal, page-snapping card list and opens an article when a
 * card is tapped. bindViews wires the RecyclerView, the HotSpotAdapter and the click listener, so
 * it must run before bindContent or renderItems touch adapter2. bindContent filters out repeated
 * data by comparing the first article's id with lastArticleId. On an empty list it falls back to
 * getCacheToRefresh, and otherwise it passes the contents to the inherited displayItems.
 * renderItems replaces the adapter's items.
 */
package com.ixriza.news.news.board.itemview.card.hotspot;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.R;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.data.ContentListInfo;
import com.ixriza.news.news.board.data.NewsInfo;
import com.ixriza.news.news.board.itemview.card.hotspot.adapter.HotSpotAdapter;
import com.ixriza.news.news.board.itemview.card.hotspot.view.HotSpotBaseView;
import com.ixriza.news.news.board.itemview.card.medias.helper.HorizontalLinearLayoutManager;

import java.util.List;

public class HotSpotNormalView extends HotSpotBaseView {

    @BindView(R.id.recycler_view)
    BaseRecyclerView mHotSpotRecyclerView;
    /**
     * Created in bindViews; bindContent and renderItems both dereference it, so they depend on
     * bindViews having run first.
     */
    private HotSpotAdapter adapter2;

    /**
     * Id of the first article last displayed, -1 until a list arrives whose first item carries
     * article info; bindContent uses it to skip redundant rebinds.
     */
    private long lastArticleId = -1;

    public HotSpotNormalView(Context context) {
        super(context);
    }

    @Override
    protected final void bindViews() {
        ButterKnife.bind(this);
        adapter2 = new HotSpotAdapter(getContext());
        HorizontalLinearLayoutManager mLayoutManager = new HorizontalLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);
        mHotSpotRecyclerView.setLayoutManager(mLayoutManager);
        // PagerSnapHelper makes a fling settle on a single card instead of stopping between two
        // cards.
        new PagerSnapHelper().attachToRecyclerView(mHotSpotRecyclerView);
        mHotSpotRecyclerView.setAdapter(adapter2);
        adapter2.onItemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object item) {
                // Items reach the adapter through renderItems as ContentInfo, so the cast matches
                // them.
                ContentInfo info = (ContentInfo) item;
                NewsNavigator.getInstance();
                NewsNavigator.openContent(getContext(), info, "0", true);
            }
        };
    }

    @Override
    public final void bindContent(ContentInfo contentInfo) {
        if (contentInfo == null) {
            return;
        }
        ContentListInfo hotSpotContentsInfoInfo = contentInfo.getHotSpotContentsInfoInfo();
        if (hotSpotContentsInfoInfo == null || hotSpotContentsInfoInfo.getContents() == null || hotSpotContentsInfoInfo.getContents().isEmpty()) {
            // No usable list: hand off to getCacheToRefresh and keep whatever is already on
            // screen.
            getCacheToRefresh();
            return;
        }
        List<ContentInfo> contents = hotSpotContentsInfoInfo.getContents();
        boolean changed = false;
        // Example: a first call whose first article has id 42 sets lastArticleId to 42 and
        // displays the list; a later call whose first article is still 42 returns here without
        // redrawing.
        if (contents.get(0) != null && contents.get(0).getArticleInfo() != null) {
            NewsInfo info = contents.get(0).getArticleInfo();
            if (lastArticleId == info.getId()) {
                return;
            }
            changed = true;
            lastArticleId = info.getId();
        }

        // If the first item had no article info, changed stays false; the list is then shown only
        // while the adapter is still empty, so an existing list is not replaced.
        if (!changed && adapter2.items != null && !adapter2.items.isEmpty()) {
            return;
        }

        displayItems(contents);
    }

    @Override
    public final void renderItems(List<ContentInfo> items) {
        adapter2.replaceItems(items);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.board_hotnews_normal_view;
    }
}
