/*
 * Shows a board's ContentInfo list in a RecyclerView and keeps on-screen rows in step with read,
 * comment, like and share changes made elsewhere. Each of these update methods finds the first
 * item whose contentSelfId and type both match, using a null-safe type comparison, and changes
 * that model. It then asks the layout manager for the row at the item index plus the header count,
 * and redraws that row only if it is currently laid out. markRead and the update methods read
 * recyclerView2's layout manager, so attachRecyclerView must have been given a non-null view
 * first. The first view holder created with items present chooses the list divider, and it does so
 * once.
 */
package com.ixriza.news.news.board;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.R;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.data.ContentInfoDbHelper;
import com.ixriza.news.news.board.itemview.BoardContentItemView;
import com.ixriza.news.news.board.itemview.ItemViewFactory;
import com.ixriza.news.news.board.view.BoardView;
import com.ixriza.news.news.content.model.ContentExtras;
import com.ixriza.news.news.content.exposure.ExposureTracker;
import com.ixriza.news.news.content.exposure.ReportConfig;

public final class BoardContentAdapter extends BoardAdapter {

    /**
     * Set once the divider is chosen from the first item; later holders skip the check even if the
     * list is replaced.
     */
    private boolean dividerApplied = false;
    private BoardView feedView;

    @Override
    public void bindItemViewHolder(BaseRecyclerAdapter.BaseViewHolder<ContentInfo> holder, int pos, ContentInfo o) {
        ContentInfo info = (ContentInfo) o;
        if (holder.itemView instanceof BoardContentItemView) {
            BoardContentItemView mediaItemView = (BoardContentItemView) holder.itemView;
            mediaItemView.setAdapter(this);
            ItemViewFactory.bind(mediaItemView, info);
        }
    }

    /**
     * feedView is kept because later methods read its board id, content source, divider decoration
     * and footer setting from it.
     */
    public BoardContentAdapter(Context context, BoardView feedView) {
        super(context);
        this.feedView = feedView;
        enableImmediateUpdates();
    }

    /**
     * Passing null clears recyclerView2 but keeps any exposure tracker made earlier.
     */
    public void attachRecyclerView(BaseRecyclerView recyclerView) {
        this.recyclerView2 = recyclerView;
        if (recyclerView2 != null) {
            listener = new ExposureTracker(context, recyclerView2);
            // Board id, content source and the report flag are read from the board view at attach
            // time; they are not read again later.
            ReportConfig config = new ReportConfig();
            config.setBoardId(feedView.getBoardId());
            config.setContentSource(feedView.getContentSource());
            config.setNeedReportEvent(feedView.needReportEvent());
            listener.config = config;
        }
    }

    /**
     * Linear scan that returns the first match or null; for example, with items (7,"a") and
     * (7,"b"), findItem(7,"b") returns the second.
     */
    public ContentInfo findItem(long contentSelfId, String type) {
        ContentInfo result = null;
        for (ContentInfo contentInfo : items) {
            if (contentSelfId == contentInfo.getContentSelfId() && TextCheckUtils.equalsNullSafe(type, contentInfo.getType())) {
                result = contentInfo;
                break;
            }
        }
        return result;
    }

    public void deleteContent(ContentInfo contentInfo) {
        if (contentInfo == null) {
            return;
        }
        // The adapter's own instance is looked up by key, so the caller may pass a separate object
        // with the same selfId and type. The database row is deleted only when that instance has a
        // non-null id, but the item leaves the list either way.
        contentInfo = findItem(contentInfo.getContentSelfId(), contentInfo.getType());
        if (contentInfo != null) {
            Long id = contentInfo.getId();
            if (id != null) {
                ContentInfoDbHelper.deleteContentsById(id);
            }
            removeItem(contentInfo);
        }
    }

    public void markRead(long contentSelfId, String type) {
        for (int i = 0, size = items.size(); i < size; i++) {
            ContentInfo contentInfo = (ContentInfo) items.get(i);
            if (contentSelfId == contentInfo.getContentSelfId() && TextCheckUtils.equalsNullSafe(type, contentInfo.getType())) {
                contentInfo.setHasRead(true);
                // Adapter positions include header rows; with one header, item 0 sits at layout
                // position 1.
                View view = ((LinearLayoutManager)recyclerView2.getLayoutManager()).findViewByPosition(i + getHeaderCount());
                if(view != null && view instanceof BoardContentItemView){
                    ((BoardContentItemView)view).refreshTitleColor();
                }
                break;
            }
        }
    }

    public void updateComments(long articleSelfId, String type, int count, boolean addOne) {
        for (int i = 0, size = items.size(); i < size; i++) {
            ContentInfo contentInfo = (ContentInfo) items.get(i);
            if (articleSelfId == contentInfo.getContentSelfId() && TextCheckUtils.equalsNullSafe(type, contentInfo.getType())) {
                // When addOne is true, count is ignored and the stored count goes up by one;
                // otherwise count replaces the stored value.
                if (addOne) {
                    contentInfo.increaseCommentCount();
                } else {
                    contentInfo.updateCommentCount(count);
                }
                View view = ((LinearLayoutManager)recyclerView2.getLayoutManager()).findViewByPosition(i + getHeaderCount());
                if(view != null && view instanceof BoardContentItemView){
                    ((BoardContentItemView) view).refreshCommentCount();
                }
                break;
            }
        }
    }

    public void updateLike(boolean isLiked, final ContentInfo contentInfo) {
        if (contentInfo == null) {
            return;
        }

        // If no list item matches, the method returns before touching the caller's object.
        int indexFR = -1;
        ContentInfo target = null;
        for (int i = 0, size = items.size(); i < size; i++) {
            ContentInfo item = (ContentInfo) items.get(i);
            if (contentInfo.getContentSelfId() == item.getContentSelfId() && TextCheckUtils.equalsNullSafe(contentInfo.getType(), item.getType())) {
                indexFR = i;
                target = item;
                break;
            }
        }
        if (indexFR == -1) {
            return;
        }
        // The new count is worked out on the caller's object and then copied to the list item. For
        // example, a caller count of 5 with isLiked gives 6 on both, and unliking at 0 stays 0,
        // never going negative.
        if (isLiked) {
            contentInfo.updateLikeCount(contentInfo.getLikeCount() + 1);
        } else {
            if (contentInfo.getLikeCount() > 0) {
                contentInfo.updateLikeCount(contentInfo.getLikeCount() - 1);
            }
        }
        target.updateLikeCount(contentInfo.getLikeCount());
        target.setIsLiked(isLiked);

        int postion = indexFR + getHeaderCount();
        View view = ((LinearLayoutManager)recyclerView2.getLayoutManager()).findViewByPosition(postion);
        if(view != null && view instanceof BoardContentItemView){
            ((BoardContentItemView) view).onContentBindBefore(target);
        }
    }

    public void updateShare(final ContentExtras extras) {
        if (extras == null) {
            return;
        }

        int indexFR = -1;
        ContentInfo target = null;
        for (int i = 0, size = items.size(); i < size; i++) {
            ContentInfo item = (ContentInfo) items.get(i);
            // Here extras.topicId and extras.label stand in for selfId and type; a match adds one
            // to the list item's own share count.
            if (extras.topicId == item.getContentSelfId() && TextCheckUtils.equalsNullSafe(extras.label, item.getType())) {
                indexFR = i;
                target = item;
                break;
            }
        }
        if (indexFR == -1) {
            return;
        }
        target.updateShareCount(target.getShareCount() + 1);

        int position = indexFR + getHeaderCount();
        View view = ((LinearLayoutManager)recyclerView2.getLayoutManager()).findViewByPosition(position);
        // Unlike updateLike, which redraws through onContentBindBefore, this row is redrawn
        // through onContentBindAfter.
        if(view != null && view instanceof BoardContentItemView){
            ((BoardContentItemView) view).onContentBindAfter(target);
        }
    }

    @Override
    public BaseRecyclerAdapter.BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The divider is chosen only when items exist at the time a holder is created; with an
        // empty list the choice waits for a later creation.
        if (!dividerApplied && items.size() != 0) {
            ContentInfo first = items.get(0);
            if (first != null) {
                // the first item's style decides the divider between items
                if (first.isCardStyle() || first.isHotSpot() || first.isEC()) {
                    // Card, hot-spot and EC first items get the shadow-height divider, and every
                    // other style gets the line-height one; requestLayout makes the new decoration
                    // values take effect.
                    feedView.itemDecoration.dividerHeight = feedView.getResources()
                            .getDimensionPixelSize(R.dimen.news_board_content_item_divider_shadow_height);
                    feedView.itemDecoration.headerOffset = 0;
                    feedView.recyclerView.requestLayout();
                } else {
                    feedView.itemDecoration.dividerHeight = feedView.getResources()
                            .getDimensionPixelSize(R.dimen.news_board_content_item_divider_line_height);
                    feedView.itemDecoration.headerOffset = 0;
                    feedView.recyclerView.requestLayout();
                }

                dividerApplied = true;
            }
        }

        View itemView = ItemViewFactory.createView(parent.getContext(), viewType, false);
        if (itemView instanceof BoardContentItemView) {
            BoardContentItemView contentItemView = (BoardContentItemView) itemView;
            contentItemView.setFeedView(feedView);
            contentItemView.setAttachedRecyclerView(recyclerView2);
            // When the board view cannot show a footer, each new content row hides its more
            // control.
            if (!feedView.canShowFooter()) {
                contentItemView.hideMore();
            }
        }
        // Falls back to full-width, wrap-height params when the factory's view comes without any.
        if (itemView.getLayoutParams() == null) {
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new BaseRecyclerAdapter.BaseViewHolder<>(itemView);
    }

    @Override
    public int getItemType(int position) {
        // The view type comes from the same ItemViewFactory that creates and binds the row, so
        // creation and binding agree on the layout for each ContentInfo.
        ContentInfo info = items.get(position);
        return ItemViewFactory.getViewType(info);
    }

}
