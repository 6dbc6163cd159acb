/*
 * Shows the comment list for one content item by hosting a CommentListView. onCreate reads the
 * open source, the ContentInfo and the report params from the launch Intent and sets up the
 * header. It then attaches the presenter to the load-state container and passes all of these
 * values to the list before calling initViews. A user change or a retry reloads the list, and
 * tapping the input bar opens the reply dialog for a new top-level comment.
 */
package com.ixriza.news.news.content.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixriza.business.framework.base.io.ClickGuard;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.bussiness.framework.core.component.presenter.StateViewFactory;
import com.ixriza.news.R;
import com.ixriza.news.base.component.header.DefaultHeader;
import com.ixriza.news.base.component.load.LoadStateFactory;
import com.ixriza.news.base.component.load.LoadStateView;
import com.ixriza.news.base.ui.component.BaseDividerActivity;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.content.comment.model.CommentDraft;
import com.ixriza.news.news.content.model.ContentExtras;
import com.ixriza.user.event.UserChangeEvent;

import java.util.Map;

public class CommentListActivity extends BaseDividerActivity {

    @BindView(R.id.layout_load_state)
    FrameLayout mLayoutLoadState;
    @BindView(R.id.comment_list_view)
    CommentListView mCommentListView;

    /**
     * Source tag passed to the list view and to NewsNavigator when the original content is opened
     * from here.
     */
    String commentSource = "commentList";
    ContentInfo contentInfo;
    private String openSource;
    private ContentExtras reportParams;

    @Override
    public int getLayoutResId() {
        return R.layout.comment_list_activity;
    }

    @Override
    public boolean hasPresenter() {
        return true;
    }

    @Override
    public StateViewFactory createPresenterCallback() {
        // Only the empty state is customized, with the no-comment image and tip; all other state
        // views come from LoadStateFactory unchanged.
        return new LoadStateFactory() {

            @Override
            public View createEmptyView(Context context) {
                LoadStateView errorView = (LoadStateView) super.createEmptyView(context);
                errorView.setImageSkin(R.drawable.common_state_no_comment);
                errorView.setTip(R.string.news_no_comment_message);
                return errorView;
            }
        };
    }

    @Override
    public boolean shouldRegisterUserSdk() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        openSource = intent.getStringExtra("open_source");
        contentInfo = intent.getParcelableExtra("content_info");
        // Falls back to an empty ContentExtras, because CommentListView reads reportParams.source
        // on every initViews call and needs a non-null object.
        reportParams = (ContentExtras) intent.getSerializableExtra("content_report_params");
        if (reportParams == null) {
            reportParams = new ContentExtras();
        }
        // The two @BindView fields stay null until this bind runs, so it must come before the
        // header and list setup below.
        ButterKnife.bind(this);

        DefaultHeader header = getHeader();
        if (header != null) {
            header.setTitle(R.string.news_detail_comment_list_view_title);
            // The right header action closes the screen.
            header.setRightClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            // Only when opened from the "feed" source does the header get a left text button that
            // opens the original content, passing true to NewsNavigator.openContent.
            if (TextCheckUtils.equalsNullSafe(openSource, "feed")) {
                header.setLeftText(R.string.news_view_original_content_button);
                header.setLeftTextClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickGuard.isFastClick()) {
                            return;
                        }
                        NewsNavigator.getInstance();
                        NewsNavigator.openContent(CommentListActivity.this, contentInfo, commentSource, true);
                    }
                });
            }
        }

        // The presenter is attached before it is handed to the list, because the list and its
        // loader call showContent and showEmpty on it as the load state changes.
        presenter.attach(mLayoutLoadState);

        // These setters must run before initViews, because the first initViews call copies
        // openSource, the handler and reportParams into the CommentListLoader it creates.
        mCommentListView.setLifecycleProvider(this);
        mCommentListView.setLoadStateHandler(presenter);
        mCommentListView.setCommentSource(commentSource);
        mCommentListView.setOpenSource(openSource);
        mCommentListView.setContentInfo(contentInfo);
        mCommentListView.setReportParams(reportParams);
        mCommentListView.initViews();
    }

    @Override
    public void onChange(UserChangeEvent changeEvent) {
        super.onChange(changeEvent);
        // The list is already set up at this point, so initViews only calls refresh again; the
        // loader is reset first so the reload starts for the new user.
        mCommentListView.presenter.reset();
        mCommentListView.initViews();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // A retry is ignored while a load is in progress, which prevents a second overlapping
        // refresh.
        if (presenter.isLoading()) {
            return;
        }
        mCommentListView.initViews();
    }

    @Override
    public Map getPageParams() {
        // If no ContentInfo was passed, an empty map is returned.
        Map map = new ArrayMap();
        if (contentInfo != null) {
            map.put("contentId", contentInfo.getContentSelfId());
            map.put("contentType", contentInfo.getType());
        }
        return map;
    }

    @OnClick(R.id.comment_input_view)
    public void onEdit() {
        // Taps are ignored while the presenter is loading.
        if (presenter.isLoading()) {
            return;
        }

        // The "comment" type makes the dialog post a top-level comment; CommentListView handles
        // that type by inserting the new comment at the top.
        CommentDraft commentDraft = new CommentDraft("comment", reportParams);
        commentDraft.avatar = commentSource;
        CommentActions.showReplyDialog(this, commentDraft);
    }

    @Override
    public String getPageName() {
        return "contentCommentList";
    }
}
