/*
 * Builds an action sheet of menu items for one content item and handles three built-in actions
 * before passing the click on. The constructor adds shield, reduce-source (articles and breaking
 * items only) and report items after any items the caller supplies, then sets a click listener on
 * the dialog. Shield and reduce-source each check the network, post an EventBus event and send a
 * POST to content/dislike with the action as the reason. Report opens ReportActivity. The sheet is
 * kept in the public dialog field and is never shown by this class.
 */
package com.ixriza.news.news.board.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.business.framework.base.io.NetworkUtils;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.NewsUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.api.http.service.news.NewsApiRequest;
import com.ixriza.news.base.api.http.ApiCallback;
import com.ixriza.news.base.component.toast.ToastHelper;
import com.ixriza.news.base.event.ContentRemovedEvent;
import com.ixriza.news.base.event.ContentSelectedEvent;
import com.ixriza.news.base.ui.click.ClickThrottle;
import com.ixriza.news.base.ui.dialog.ActionItem;
import com.ixriza.news.base.ui.dialog.ActionItemAdapter;
import com.ixriza.news.base.ui.dialog.ActionSheetDialog;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.content.report.ReportActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ContentMoreDialog {

    /**
     * Fully configured in the constructor; nothing in this class shows it.
     */
    public ActionSheetDialog dialog;

    Context       context;
    ContentInfo   contentInfo;
    String        contentSource;
    String        source;
    
    /**
     * One throttle per dialog, shared by all item clicks. A rejected click is dropped before any
     * action runs and before the caller's listener runs.
     */
    ClickThrottle clickGuard = new ClickThrottle();
    
    public ContentMoreDialog(Context context, ContentInfo contentInfo, List<ActionItem> menuList,
        final ActionSheetDialog.ItemClickListener<ActionItem> listener, String contentSource, String source) {
        this.context = context;
        this.contentInfo = contentInfo;
        this.contentSource = contentSource;
        this.source = source; 
        // If contentInfo is null this stays null, so even the caller's items are left out and the
        // adapter receives null.
        List<ActionItem> actionMenuList = null;
        if (contentInfo != null) {
            actionMenuList = new ArrayList<>();
            if (menuList != null) {
                actionMenuList.addAll(menuList);
            }
            // Items come in this order: caller items, then shield, reduce-source and report. An
            // article with two caller items gives five rows; an item that is neither article nor
            // breaking, with two caller items, gives four.
            actionMenuList.add(
                new ActionItem("shield_content", NewsApplication.getInstance()
                    .getString(R.string.news_shield_content_button), R.drawable.more_action_shield_content));
            if (contentInfo.isArticle() || contentInfo.isBreaking()) {
                actionMenuList.add(
                    new ActionItem("reduce_source_content", NewsApplication.getInstance()
                        .getString(R.string.news_reduce_source_content_button), R.drawable.more_action_reduce_source_content));
            }
            actionMenuList.add(
                new ActionItem("report", NewsApplication.getInstance()
                    .getString(R.string.news_content_report_button), R.drawable.more_action_report));
        }
        ActionItemAdapter menuAdapter = new ActionItemAdapter(context, actionMenuList);
        dialog = new ActionSheetDialog<>(this.context);
        dialog.showDividers = false;
        dialog.adapter = menuAdapter;
        // The caller's listener is not set on the dialog directly. This wrapper calls it after the
        // built-in handling.
        dialog.listener = new ActionSheetDialog.ItemClickListener<ActionItem>() {
            @Override
            public void onItemClick(View view, int position, ActionItem model) {
                if (!clickGuard.isClickAllowed()) {
                    return;
                }
                // These fields are non-final and package-visible. Returning here also skips the
                // caller's listener.
                if (ContentMoreDialog.this.context == null || ContentMoreDialog.this.contentInfo == null) {
                    return;
                }

                final String action = model.getAction();
                // Actions are compared null-safely, so a null or unknown action runs no built-in
                // step and only reaches the caller's listener.
                if (TextCheckUtils.equalsNullSafe(action, "shield_content")) {
                    // When offline, only a failure toast appears: no event is posted and no
                    // request is sent.
                    if (!NetworkUtils.isNetworkConnected(NewsApplication.getInstance())) {
                        ToastHelper
                            .showStatus(false, NewsUtils.getNoInternetMessage());
                    } else {
                        // The event is posted before the request is sent, so subscribers react at
                        // once, whatever the server later answers.
                        final ContentRemovedEvent contentRemovedEvent = new ContentRemovedEvent(ContentMoreDialog.this.contentInfo);
                        EventBus.getDefault().post(contentRemovedEvent);

                        Map<String, Object> params = new ArrayMap<>();
                        params.put("contentId", ContentMoreDialog.this.contentInfo.getContentSelfId());
                        params.put("contentType", ContentMoreDialog.this.contentInfo.getType());
                        params.put("contentSet", ContentMoreDialog.this.contentInfo.getContentSet());
                        params.put("contentSource", ContentMoreDialog.this.contentSource);

                        // relatedContentId is sent only when base info exists and its id is
                        // positive; zero or negative ids are left out.
                        if (ContentMoreDialog.this.contentInfo.getBaseInfo() != null && ContentMoreDialog.this.contentInfo.getBaseInfo().getBnId() > 0) {
                            params.put("relatedContentId", ContentMoreDialog.this.contentInfo.getBaseInfo().getBnId());
                        }
                        params.put("reason", action);

                        // Each branch builds a new request tagged with this dialog's source
                        // string.
                        RequestBuilder request = NewsApiRequest.create(String.class).setSource(ContentMoreDialog.this.source);
                        request.path = "content/dislike";
                        request.params = params;
                        request.post(new ApiCallback<String>() {
                                public void onData(String data) {
                                    super.onData(data);
                                    // Inside this branch the action is always shield_content, so
                                    // the shield tooltip is the one shown.
                                    if (TextCheckUtils.equalsNullSafe(action, "shield_content")) {
                                        ToastHelper
                                            .showStatusRes(true, R.string.news_shield_success_tooltip);
                                    } else if (TextCheckUtils.equalsNullSafe(action, "reduce_source_content")) {
                                        ToastHelper.showStatusRes(true, R.string.news_reduce_source_content_tooltip);
                                    }
                                }

                                // Errors show a toast first; the base class still decides the
                                // value returned.
                                public boolean shouldHandleError(String errorCode, String errorMessage) {
                                    NewsUtils.showErrorToast(errorCode, errorMessage);
                                    return super.shouldHandleError(errorCode, errorMessage);
                                }
                            });
                    }
                } else if (TextCheckUtils.equalsNullSafe(action, "reduce_source_content")) {
                    if (!NetworkUtils.isNetworkConnected(NewsApplication.getInstance())) {
                        ToastHelper
                            .showStatus(false, NewsUtils.getNoInternetMessage());
                    } else {
                        // Unlike shielding, this posts ContentSelectedEvent. Apart from that and
                        // the reason value, the request is the same.
                        final ContentSelectedEvent contentSelectedEvent = new ContentSelectedEvent(ContentMoreDialog.this.contentInfo);
                        EventBus.getDefault().post(contentSelectedEvent);

                        Map<String, Object> params = new ArrayMap<>();
                        params.put("contentId", ContentMoreDialog.this.contentInfo.getContentSelfId());
                        params.put("contentType", ContentMoreDialog.this.contentInfo.getType());
                        params.put("contentSet", ContentMoreDialog.this.contentInfo.getContentSet());
                        params.put("contentSource", ContentMoreDialog.this.contentSource);

                        if (ContentMoreDialog.this.contentInfo.getBaseInfo() != null && ContentMoreDialog.this.contentInfo.getBaseInfo().getBnId() > 0) {
                            params.put("relatedContentId", ContentMoreDialog.this.contentInfo.getBaseInfo().getBnId());
                        }
                        params.put("reason", action);

                        RequestBuilder request = NewsApiRequest.create(String.class).setSource(ContentMoreDialog.this.source);
                        request.path = "content/dislike";
                        request.params = params;
                        request.post(new ApiCallback<String>() {
                                public void onData(String data) {
                                    super.onData(data);
                                    // Here the action is always reduce_source_content, so only the
                                    // second toast can appear.
                                    if (TextCheckUtils.equalsNullSafe(action, "shield_content")) {
                                        ToastHelper
                                            .showStatusRes(true, R.string.news_shield_success_tooltip);
                                    } else if (TextCheckUtils.equalsNullSafe(action, "reduce_source_content")) {
                                        ToastHelper.showStatusRes(true, R.string.news_reduce_source_content_tooltip);
                                    }
                                }

                                public boolean shouldHandleError(String errorCode, String errorMessage) {
                                    NewsUtils.showErrorToast(errorCode, errorMessage);
                                    return super.shouldHandleError(errorCode, errorMessage);
                                }
                            });
                    }
                } else if (TextCheckUtils.equalsNullSafe(action, "report")) {
                    // Report needs no network check. It passes the content, its content source and
                    // the request source to ReportActivity as extras.
                    Intent intent = new Intent(ContentMoreDialog.this.context, ReportActivity.class);
                    intent.putExtra("content_info", ContentMoreDialog.this.contentInfo);
                    intent.putExtra("content_source", ContentMoreDialog.this.contentSource);
                    intent.putExtra("source", ContentMoreDialog.this.source);
                    ContentMoreDialog.this.context.startActivity(intent);
                }
                // Runs for every click that passed the two guards above, including offline clicks
                // and unknown actions.
                if (listener != null) {
                    listener.onItemClick(view, position, model);
                }
            }
        };
    }
}
