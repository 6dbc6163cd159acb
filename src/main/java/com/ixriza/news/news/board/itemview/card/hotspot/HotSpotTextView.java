/*
 * Shows hot-spot article titles in a flipping banner and, when the card is tapped, opens the
 * detail page of the title on screen. bindContent applies the same duplicate filter as the normal
 * card: it compares the first article's id with lastArticleId and skips redraws while the flipper
 * already holds data. renderItems rebuilds the flipper's children and tags each one with its
 * NewsInfo. setRootClick reads that tag back from the child that is shown.
 */
package com.ixriza.news.news.board.itemview.card.hotspot;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixriza.business.framework.base.thread.ThreadPools;
import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.base.util.FontUtils;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.data.ContentListInfo;
import com.ixriza.news.news.board.data.NewsInfo;
import com.ixriza.news.news.board.itemview.card.hotspot.view.HotSpotBaseView;
import com.ixriza.news.news.board.itemview.card.hotspot.view.HotSpotFlipperView;

import java.util.List;

public class HotSpotTextView extends HotSpotBaseView {

    @BindView(R.id.flipper_hot_news)
    HotSpotFlipperView mFlipperHotNews;

    /**
     * Id of the first article last displayed, -1 before any; bindContent compares against it to
     * skip unchanged lists.
     */
    private long lastArticleId = -1;

    public HotSpotTextView(Context context) {
        super(context);
    }

    @Override
    protected final void bindViews() {
        ButterKnife.bind(this);
    }

    @Override
    public final void bindContent(ContentInfo contentInfo) {
        if (contentInfo == null) {
            return;
        }
        ContentListInfo hotSpotContentsInfoInfo = contentInfo.getHotSpotContentsInfoInfo();
        if (hotSpotContentsInfoInfo == null || hotSpotContentsInfoInfo.getContents() == null || hotSpotContentsInfoInfo.getContents().isEmpty()) {
            // Empty or missing list: defer to getCacheToRefresh and leave the flipper as it is.
            getCacheToRefresh();
            return;
        }
        List<ContentInfo> contents = hotSpotContentsInfoInfo.getContents();
        boolean changed = false;
        if (contents.get(0) != null && contents.get(0).getArticleInfo() != null) {
            NewsInfo info = contents.get(0).getArticleInfo();
            if (lastArticleId == info.getId()) {
                return;
            }
            changed = true;
            lastArticleId = info.getId();
        }

        // With no article id to compare, the list is shown only if the flipper holds no data yet.
        if (!changed && mFlipperHotNews.getDatas() != null && !mFlipperHotNews.getDatas().isEmpty()) {
            return;
        }

        displayItems(contents);
    }


    @Override
    public final void renderItems(final List<ContentInfo> items) {
        // The rebuild runs as a Runnable handed to ThreadPools.executeOnMain; items is final
        // because the Runnable captures it.
        ThreadPools.executeOnMain(new Runnable() {
            @Override
            public void run() {
                HotSpotFlipperView flipperView = mFlipperHotNews;
                // datas keeps the full list, including entries that get no child below, so its
                // size can exceed the child count: three items with one non-article give datas
                // size 3 and two children.
                flipperView.datas = items;
                flipperView.removeAllViews();
                // Old children are removed and flipping is stopped before new children are added;
                // flipping restarts only once all of them are in place.
                flipperView.stopFlipping();
                for (ContentInfo info : items) {
                    // Only articles that have article info get a text view; every other entry is
                    // skipped.
                    if (info.isArticle() && info.getArticleInfo() != null) {
                        NewsInfo newsInfo = info.getArticleInfo();
                        UIModeTextView textView = new UIModeTextView(flipperView.getContext());
                        textView.setMaxLines(2);
                        textView.setText(newsInfo.getTitle());
                        textView.setTextSize(16.0F);
                        textView.setTextColorResIdSkin(R.color.color_1);
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                        textView.setIncludeFontPadding(false);
                        textView.setGravity(Gravity.RIGHT);
                        textView.setTypeface(FontUtils.getTypeface());
                        // the shown child's tag is read back on click
                        textView.setTag(newsInfo);
                        flipperView.addView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    }
                }
                flipperView.startFlipping();
            }
        });
    }

    @OnClick(R.id.root_layout)
    void setRootClick() {
        NewsInfo info = null;
        // Takes the first child whose isShown() is true, meaning the child and all its ancestors
        // are visible; the tag set in renderItems makes the NewsInfo cast match.
        for (int i = 0; i < mFlipperHotNews.getChildCount(); i++) {
            View child = mFlipperHotNews.getChildAt(i);
            if (child.isShown()) {
                info = (NewsInfo) child.getTag();
                break;
            }
        }
        // If no child is shown, for instance before renderItems has run, the detail page still
        // opens, with id -1 and type "-1".
        if (info == null) {
            NewsNavigator.getInstance();
            NewsNavigator.openHotSpotDetail(getContext(), -1L, "-1");
        } else {
            NewsNavigator.getInstance();
            NewsNavigator.openHotSpotDetail(getContext(), info.getId(), info.getType());
        }
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.board_hotnews_text_view;
    }
}
