/*
 * Shows one feedback thread. It loads a FeedbackDetail by the intent's id with a POST to
 * support/getFeedbackDetail and hands FeedbackAdapter one list holding the detail first and its
 * replies after it. The presenter, attached to mLayoutLoadState, is switched between the loading,
 * content, empty, error and network-error states as the request resolves, and onRetry simply loads
 * again. Tapping the comment input opens a CommentEditDialog; a reply is sent only if
 * UserHelper.allowAction passes, and the reply returned is inserted just below the detail.
 */
package com.ixriza.news.settings.feedback;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.business.framework.base.io.NetworkUtils;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.NewsUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.api.http.service.news.NewsApiRequest;
import com.ixriza.news.base.api.http.ApiCallback;
import com.ixriza.news.base.api.http.SimpleCallback;
import com.ixriza.news.base.component.user.UserHelper;
import com.ixriza.news.base.component.header.DefaultHeader;
import com.ixriza.news.base.ui.component.BaseDividerActivity;
import com.ixriza.news.base.ui.widget.recyclerview.animator.BaseItemAnimator;
import com.ixriza.news.news.content.comment.view.CommentEditDialog;
import com.ixriza.news.settings.feedback.data.FeedbackDetail;
import com.ixriza.news.settings.feedback.data.FeedbackReply;

import java.util.ArrayList;

public class FeedbackDetailActivity extends BaseDividerActivity {

    /**
     * Taken from the "id" intent extra, which defaults to 0; it is sent as the request's "id"
     * parameter and as the reply target in onEdit.
     */
    private long feedbackId;
    /**
     * Filled in loadDetail as [detail, reply1, reply2, ...]; because the detail is added here,
     * FeedbackDetail must be a FeedbackReply.
     */
    private ArrayList<FeedbackReply> replies = new ArrayList<>();
    /**
     * Passed where FeedbackActivity passes its feedbackType.
     */
    private String senderType = "user";
    private FeedbackAdapter adapter;

    @BindView(R.id.layout_load_state)
    FrameLayout mLayoutLoadState;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_comment)
    ImageView mIvComment;
    @BindView(R.id.tv_comment_input)
    TextView mTvCommentInput;

    @Override
    public String getPageName() {
        return "feedbackDetail";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.feedback_detail_activity;
    }

    @Override
    public boolean hasPresenter() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        feedbackId = getIntent().getLongExtra("id", 0);

        ButterKnife.bind(this);

        DefaultHeader header = getHeader();
        if (header != null) {
            header.setTitle(R.string.news_feedback_details_view_title);
            header.setRightClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // Must be attached before loadDetail calls showLoading on it.
        presenter.attach(mLayoutLoadState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new BaseItemAnimator());

        adapter = new FeedbackAdapter(this);
        mRecyclerView.setAdapter(adapter);

        loadDetail();
    }

    private void loadDetail() {
        presenter.showLoading();
        ApiCallback callback = new ApiCallback() {
                    @Override
                    public void onData(Object data) {
                        FeedbackDetail detail = (FeedbackDetail) data;
                        super.onData(detail);
                        if (detail != null) {
                            // Replies are appended first and the detail is then put at index 0;
                            // for example, two replies give [detail, r1, r2].
                            replies.addAll(detail.getReplys());
                            replies.add(0, detail);
                            // replies is this activity's list; adapter.replaceItems receives that same
                            // list.
                            adapter.replaceItems(replies);
                            presenter.showContent();
                        } else {
                            // A null detail is treated as an empty result rather than an error.
                            presenter.showEmpty();
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Failures are split by connectivity: a connected device gets the general
                        // error state, and an offline one gets the network-error state.
                        if (NetworkUtils.isNetworkConnected(NewsApplication.getInstance())) {
                            presenter.showError();
                        } else {
                            presenter.showNetworkError();
                        }
                    }
                };
        RequestBuilder request = NewsApiRequest.create(FeedbackDetail.class);
        request.path = "support/getFeedbackDetail";
        // The request, its lifecycle and the callback are set on the builder that addParam returns.
        RequestBuilder requestWithId = request.addParam("id", Long.valueOf(feedbackId));
        // The activity becomes the request's lifecycle before the post is sent.
        requestWithId.lifecycle = this;
        requestWithId.post(callback);
    }

    @Override
    public final void onRetry() {
        super.onRetry();
        loadDetail();
    }

    @OnClick
    public void onEdit() {
        // Does nothing until a detail has loaded, because index 0 must hold the FeedbackDetail.
        if (adapter == null || adapter.items.isEmpty()) {
            return;
        }
        CommentEditDialog dialog = new CommentEditDialog(this);
        FeedbackDetail detail = (FeedbackDetail) adapter.items.get(0);

        if (detail != null && !TextCheckUtils.isEmpty(detail.getOfficialNickname())) {
            String nickname = detail.getOfficialNickname();
            // The "${1}" placeholder in the hint is replaced by the official nickname; without a
            // nickname, the dialog keeps its default hint.
            dialog.setHintText(getString(R.string.news_comment_reply_inputbox).replace("${1}",
                    nickname == null ? "" : nickname));
        }
        dialog.listener = new CommentEditDialog.CommentEditListener() {

            @Override
            public void onDismiss(String text) {
            }

            @Override
            public void onSubmit(String content) {
                // When allowAction returns false, the reply is not sent.
                if (!UserHelper.allowAction(FeedbackDetailActivity.this, "feedback")) {
                    return;
                }
                FeedbackApi.submitFeedback(content, feedbackId, senderType,
                                FeedbackDetailActivity.this, new SimpleCallback() {

                            @Override
                            public void onSuccess(Object response) {
                                FeedbackReply feedbackReply = (FeedbackReply) response;
                                // Index 1 sits directly below the detail, so the newest reply
                                // shows first: [detail, r1] becomes [detail, new, r1].
                                adapter.insertItem(1, feedbackReply);
                                mRecyclerView.smoothScrollToPosition(1);
                            }

                            @Override
                            public void onError(String code, String message, Throwable e) {
                                super.onError(code, message, e);
                                NewsUtils.showErrorToast(code, message);
                            }

                        });
            }
        };
        dialog.show();
    }

}
