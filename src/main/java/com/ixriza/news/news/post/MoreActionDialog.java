/*
 * Shows a list of actions for one content item, anchored at the bottom of the screen. onCreate
 * builds one row per item from prepareActionItems and gives each row a click listener that
 * dispatches on the action string; show then pins the window to the bottom at full width.
 * shield_content and reduce_source_content post an EventBus event and send a dislike request.
 * report opens ReportActivity with the item, and open_with_browser fires a view intent for url.
 * Rows dismiss the dialog after handling, apart from the early returns noted below.
 */
package com.ixriza.news.news.post;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.business.framework.base.io.NetworkUtils;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.business.framework.skin.StyleBinder;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.NewsUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.api.http.ApiCallback;
import com.ixriza.news.base.api.http.service.news.NewsApiRequest;
import com.ixriza.news.base.component.BaseDialog;
import com.ixriza.news.base.component.toast.ToastHelper;
import com.ixriza.news.base.component.uimode.view.UIModeLinearLayout;
import com.ixriza.news.base.event.ContentRemovedEvent;
import com.ixriza.news.base.event.ContentSelectedEvent;
import com.ixriza.news.base.ui.dialog.ActionItem;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.content.report.ReportActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MoreActionDialog extends BaseDialog {

    private ContentInfo contentInfo;
    /**
     * contentSource and source are passed unchanged both to the dislike request and to
     * ReportActivity.
     */
    private String contentSource;
    private List<ActionItem> actions;
    /**
     * Page address used by the browser action; an empty value leaves that row out.
     */
    private String url;
    private String source;

    private Context context;
    private int backgroundColor;
    private int dividerColor = R.color.common_divider;

    /**
     * The context kept here is the one that starts the report and browser activities.
     */
    public MoreActionDialog(Context context, ContentInfo contentInfo, String contentSource, String url, String source) {
        super(context);
        this.source = source;
        this.contentSource = contentSource;
        this.contentInfo = contentInfo;
        this.context = context;
        this.url = url;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        backgroundColor = R.color.bg;

        // Runs after the constructor has stored url, which prepareActionItems checks to decide
        // whether to add the browser row.
        actions = prepareActionItems(contentInfo);
        UIModeLinearLayout root = new UIModeLinearLayout(getContext());
        if (backgroundColor != 0) {
            StyleBinder.applyBackground(root, backgroundColor);
        }
        root.setGravity(Gravity.CENTER);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams rootParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        root.setLayoutParams(rootParams);

        int size = actions.size();
        for (int i = 0; i < size; ++i) {
            final ActionItem item = actions.get(i);
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.post_dialog_more_action_item, root, false);
            ImageView iv = (ImageView) itemView.findViewById(R.id.iv_action);
            iv.setImageResource(item.getIconResId());
            TextView tv = (TextView) itemView.findViewById(R.id.tv_action);
            tv.setText(item.getText());
            root.addView(itemView);
            // Every row is inflated from the same layout with its action's icon and text; the last
            // row's bottom line is hidden so the list ends without a divider.
            if (i == actions.size() - 1) {
                itemView.findViewById(R.id.bottom_line).setVisibility(View.GONE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String action = item.getAction();

                    if (TextCheckUtils.equalsNullSafe(action, "shield_content")
                            || TextCheckUtils.equalsNullSafe(action, "reduce_source_content")) {

                        // Without a connection nothing is sent: a no-internet status toast is
                        // shown, the dialog closes and no event is posted.
                        if (!NetworkUtils.isNetworkConnected(NewsApplication.getInstance())) {
                            ToastHelper.showStatus(false, NewsUtils.getNoInternetMessage());
                            dismiss();
                            return;
                        }
                        // The event is posted before the request, so listeners react whatever the
                        // server answers.
                        if (TextCheckUtils.equalsNullSafe(action, "shield_content")) {
                            /**增加content_removed事件**/
                            ContentRemovedEvent event = new ContentRemovedEvent(contentInfo);
                            EventBus.getDefault().post(event);
                        } else if (TextCheckUtils.equalsNullSafe(action, "reduce_source_content")) {
                            ContentSelectedEvent event = new ContentSelectedEvent(contentInfo);
                            EventBus.getDefault().post(event);
                        }
                        // The request body holds the content id, type, set and source, the chosen
                        // action as reason, and relatedContentId only when the base info has a
                        // bnId above zero.
                        Map<String, Object> params = new ArrayMap<>();
                        params.put("contentId", contentInfo.getContentSelfId());
                        params.put("contentType", contentInfo.getType());
                        params.put("contentSet", contentInfo.getContentSet());
                        params.put("contentSource", contentSource);

                        if (contentInfo.getBaseInfo() != null && contentInfo.getBaseInfo().getBnId() > 0) {
                            params.put("relatedContentId", contentInfo.getBaseInfo().getBnId());
                        }
                        params.put("reason", action);
                        // Sent to the content/dislike path with the dialog's source. On success a
                        // tooltip matching the action is shown; on error a toast is shown before
                        // the base callback decides how to handle it.
                        RequestBuilder requestBuilder = NewsApiRequest.create(String.class).setSource(source);
                        requestBuilder.path = "content/dislike";
                        requestBuilder.params = params;
                        requestBuilder.post(new ApiCallback<String>() {
                            @Override
                            public void onData(String data) {
                                super.onData(data);
                                if (TextCheckUtils.equalsNullSafe(action, "shield_content")) {
                                    ToastHelper.showStatusRes(true, R.string.news_shield_success_tooltip);
                                } else if (TextCheckUtils.equalsNullSafe(action, "reduce_source_content")) {
                                    ToastHelper.showStatusRes(true, R.string.news_reduce_source_content_tooltip);
                                }
                            }

                            @Override
                            public boolean shouldHandleError(String errCode, String errMsg) {
                                NewsUtils.showErrorToast(errCode, errMsg);
                                return super.shouldHandleError(errCode, errMsg);
                            }
                        });
                    } else if (TextCheckUtils.equalsNullSafe(action, "report")) {
                        // The extras content_info, content_source and source carry the item and
                        // its origins to the report screen; the dialog still dismisses after
                        // starting it.
                        Intent reportIntent = new Intent(context, ReportActivity.class);
                        reportIntent.putExtra("content_info", contentInfo);
                        reportIntent.putExtra("content_source", contentSource);
                        reportIntent.putExtra("source", source);
                        context.startActivity(reportIntent);
                    } else if (TextCheckUtils.equalsNullSafe(action, "open_with_browser")) {
                        // Returns without dismissing when url is empty, though this row is only
                        // added when url was non-empty.
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        Uri uri = Uri.parse(url);
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(browserIntent);
                    }
                    // For the dislike actions this runs right after the request is sent, so the
                    // dialog closes before the response arrives.
                    dismiss();
                }
            });
        }

        setContentView(root);
    }

    @Override
    public final void show() {
        super.show();
        // Gravity and size are applied after super.show; a null window keeps the default
        // placement.
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Returns null for a null item. Rows always come in this order: shield_content;
     * reduce_source_content, only for articles and breaking items; report; then open_with_browser
     * when url is set. Example: an article with a url gives four rows, and another type without a
     * url gives two.
     */
    private List<ActionItem> prepareActionItems(ContentInfo contentInfo) {
        if (contentInfo == null) {
            return null;
        }
        List<ActionItem> actions = new ArrayList<>();

        ActionItem shieldAction = new ActionItem("shield_content",
                NewsApplication.getInstance().getString(R.string.news_shield_content_button),
                R.drawable.more_action_shield_content);
        actions.add(shieldAction);

        if (contentInfo.isArticle() || contentInfo.isBreaking()) { // 文章、快讯 添加减少此类内容
            ActionItem reduceSourceAction = new ActionItem("reduce_source_content",
                    NewsApplication.getInstance().getString(R.string.news_reduce_source_content_button),
                    R.drawable.more_action_reduce_source_content);
            actions.add(reduceSourceAction);
        }

        ActionItem reportAction = new ActionItem("report",
                NewsApplication.getInstance().getString(R.string.news_content_report_button),
                R.drawable.more_action_report);
        actions.add(reportAction);

        if (!TextUtils.isEmpty(url)) {
            ActionItem openWithBrowserItem = new ActionItem("open_with_browser",
                    NewsApplication.getInstance().getString(R.string.open_in_browser),
                    R.drawable.browser_open_icon);
            actions.add(openWithBrowserItem);
        }
        return actions;
    }

}
