/*
 * Builds an action sheet for one comment that lists copy first, followed by any delete and report
 * actions the comment allows. Taps on its items are forwarded to a MoreMenuListener. The
 * constructor creates the item list, adapter and dialog, and showing the dialog is left to the
 * caller through the public actionSheet field. Item taps are throttled and matched by their action
 * string, so only copy, report and delete reach the listener.
 */
package com.ixriza.news.news.content.comment.view;

import android.content.Context;
import android.view.View;

import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.R;
import com.ixriza.news.base.ui.click.ClickThrottle;
import com.ixriza.news.base.ui.dialog.ActionItem;
import com.ixriza.news.base.ui.dialog.ActionItemAdapter;
import com.ixriza.news.base.ui.dialog.ActionSheetDialog;
import com.ixriza.news.news.content.comment.model.Comment;

import java.util.ArrayList;
import java.util.List;

public final class CommentMoreMenu {
    public ActionSheetDialog actionSheet;
    Comment comment;
    /**
     * One throttle per menu, shared by all its item taps.
     */
    ClickThrottle clickThrottle = new ClickThrottle();

    public CommentMoreMenu(Context context, Comment comment, final MoreMenuListener listener) {
        this.comment = comment;

        List<ActionItem> actions = buildActions(comment);
        ActionItemAdapter adapter = new ActionItemAdapter(context, actions);
        actionSheet = new ActionSheetDialog(context);
        actionSheet.showDividers = false;
        actionSheet.adapter = adapter;
        // When the listener is null no item click handler is set, and taps on items do nothing
        // here.
        if (listener != null) {
            actionSheet.listener = new ActionSheetDialog.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position, Object item) {
                    ActionItem action = (ActionItem) item;
                    // Taps that the throttle rejects are dropped, not queued.
                    if (clickThrottle.isClickAllowed()) {
                        String type = action.getAction();
                        if (TextCheckUtils.equalsNullSafe(type, "copy")) {
                            listener.onCopy(CommentMoreMenu.this.comment);
                        } else if (TextCheckUtils.equalsNullSafe(type, "report")) {
                            listener.onReport(CommentMoreMenu.this.comment);
                        } else if (TextCheckUtils.equalsNullSafe(type, "delete")) {
                            listener.onDelete(CommentMoreMenu.this.comment);
                        }
                    }
                }
            };
        }
    }

    private static List<ActionItem> buildActions(Comment comment) {
        // A null comment gives the adapter a null item list.
        if (comment == null) {
            return null;
        }
        String[] actionTypes = comment.getActionTypes();
        List<ActionItem> actionItems = new ArrayList<>();
        // Copy is always the first entry. Delete and report follow in the order they appear in
        // getActionTypes, other strings are skipped, and repeated strings add repeated entries.
        actionItems.add(new ActionItem("copy", NewsApplication.getInstance().getString(R.string.news_comment_copy_button), R.drawable.more_action_copy));
        if (actionTypes != null) {
            for (String type : actionTypes) {
                if (TextCheckUtils.equalsNullSafe(type, "delete")) {
                    actionItems.add(new ActionItem(type, NewsApplication.getInstance().getString(R.string.news_delete_button), R.drawable.more_action_delete));
                } else if (TextCheckUtils.equalsNullSafe(type, "report")) {
                    actionItems.add(new ActionItem(type, NewsApplication.getInstance().getString(R.string.news_comment_report_button), R.drawable.more_action_report));
                }
            }
        }
        return actionItems;
    }

    public interface MoreMenuListener {

        void onCopy(Comment comment);

        void onReport(Comment comment);

        void onDelete(Comment comment);
    }
}
