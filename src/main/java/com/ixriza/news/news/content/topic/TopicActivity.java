package com.ixriza.news.news.content.topic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.bussiness.framework.core.component.presenter.BasePresenter;
import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.business.framework.base.io.ClickGuard;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.R;
import com.ixriza.news.report.EventReporter;
import com.ixriza.news.base.api.http.SimpleCallback;
import com.ixriza.news.base.component.event.Event;
import com.ixriza.news.base.component.user.UserHelper;
import com.ixriza.news.base.event.ContentRemovedEvent;
import com.ixriza.news.base.event.ContentSelectedEvent;
import com.ixriza.news.base.event.ContentUpdatedEvent;
import com.ixriza.news.base.event.ItemRef;
import com.ixriza.news.base.common.ShareChannel;
import com.ixriza.news.base.ui.component.BaseDividerActivity;
import com.ixriza.news.base.ui.widget.recyclerview.decoration.BaseItemFilter;
import com.ixriza.news.main.MainActivity;
import com.ixriza.news.main.TabSelection;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.board.CategoryManager;
import com.ixriza.news.news.board.data.BoardTopic;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.itemview.card.topic.TopicFlatView;
import com.ixriza.news.news.content.detail.temp.page.click.DetailActionBinder;
import com.ixriza.news.news.content.detail.temp.page.click.DetailActionBinding;
import com.ixriza.news.news.content.detail.temp.page.click.FinishClickBinder;
import com.ixriza.news.news.content.detail.view.FavoriteView;
import com.ixriza.news.news.content.favorite.FavoriteActions;
import com.ixriza.news.news.content.topic.mvp.TopicContract;
import com.ixriza.news.news.content.topic.mvp.TopicPresenter;
import com.ixriza.news.share.ShareReportParams;
import com.ixriza.news.share.callback.KeyValueCallback;
import com.ixriza.news.share.dispatch.ShareDispatcher;
import com.ixriza.news.share.payload.ShareContent;
import com.ixriza.news.share.platform.PlatformRegistry;
import com.ixriza.news.share.platform.ShareItem;
import com.trello.rxlifecycle2.LifecycleProvider;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Topic detail screen: shows the topic header, its articles and share/comment/favorite actions,
 * and reports how long the load took.
 */
public class TopicActivity extends BaseDividerActivity implements TopicContract.View2{

    @BindView(R.id.recycler_view)
    BaseRecyclerView mRecyclerView;
    @BindView(R.id.view_favorite)
    FavoriteView mFavoriteView;
    @BindView(R.id.iv_more)
    View mMoreView;
    @BindView(R.id.iv_back)
    View mBackView;
    @BindView(R.id.iv_share)
    View mShareView;
    @BindView(R.id.iv_whatsapp_share)
    View mWhatsAppShareView;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    @BindView(R.id.comment_iv)
    ImageView mIvComment;
    @BindView(R.id.comment_input_view)
    View mCommentInputView;
    @BindView(R.id.tv_new_news_tip)
    AppCompatTextView mTip;

    BoardTopic topicInfo;
    private ContentInfo contentInfo;
    private long topicId;
    private TopicFlatView headerView;
    private TopicAdapter topicAdapter;


    // temp data binding
    private DetailActionBinding actionHelper;
    private String contentSource;
    ShareContent shareInfo;
    ShareReportParams shareParams;
    private boolean loaded;
    private TopicPresenter topicPresenter;

    private String contentSet;
    private String source;
    private long startTime;

    @Override public final boolean hasPresenter() {
        return true;
    }

    @Override
    public final String getPageName() {
        return "topic";
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.topic_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken before any setup so the reported load time covers the whole screen start.
        startTime = System.currentTimeMillis();
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // topicInfo, topicId, shareInfo and shareParams stay unset unless the intent carries a
        // non-null content info.
        if(intent.hasExtra(NewsNavigator.extraContentInfo)) {
            contentInfo = intent.getParcelableExtra(NewsNavigator.extraContentInfo);
            if(contentInfo != null) {
                topicInfo = contentInfo.getTopicInfo();
                topicId = contentInfo.getTopicInfo().getId();
                contentSet = contentInfo.getContentSet();
                shareInfo = topicInfo.generateShareInfo();
                shareParams = ShareReportParams.createTopicReportParams(topicInfo, "navigation");
            }
        }

        if(intent.hasExtra("source")){
            source = intent.getStringExtra("source");
        }
        contentSource = intent.getStringExtra("content_source");

        // init view data binder
        FinishClickBinder finishBinder = new FinishClickBinder(this);
        finishBinder.bindFinish(mBackView);

        ContentInfo contentInfo = new ContentInfo();
        contentInfo.setContentSelfId(topicId);
        contentInfo.setType("topic");
        contentInfo.setTopicInfo(topicInfo);
        contentInfo.setContentSet(contentSet);
        actionHelper = new DetailActionBinder(this);
        actionHelper.bindMoreDialog(mMoreView, this.contentInfo, contentSource);
        if (topicInfo != null) {
            shareParams.clickSource = "sharePopup";
            // Header share button reports clickSource "sharePopup".
            actionHelper.bindShare(mShareView, shareInfo, shareParams);
        }

        // The WhatsApp handler reads shareParams when tapped, so it sends clickSource
        // "commentBar".
        shareParams.clickSource = "commentBar";
        actionHelper.bindClick(mWhatsAppShareView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDispatcher.dispatchTo(TopicActivity.this, PlatformRegistry.PlatformRegistryHolder.getInstance().getPlatform(ShareChannel.WHATSAPP),
                        shareInfo, shareParams);
            }
        });

        if(mFavoriteView != null){
            mFavoriteView.setDisable(R.drawable.article_fav_unfavorited);
        }
        // No topic yet means a count of 0, which hides the counter until showTopic runs.
        updateCommentCount(topicInfo == null ? 0 : topicInfo.getCommentCount());
        createComponent();
        //顶部新闻提示
        if ((NewsNavigator.getInstance().getLastActivity() == null || NewsNavigator.getInstance().getLastActivity().getClass() == MainActivity.class)
                && TabSelection.SingletonHolder.instance.isNewsSelected() &&  CategoryManager.getInstance().isRefreshExpired(CategoryManager.getInstance().currentBoardId)
                && ("inAppPush".equals(source) || "push".equals(source) || "shareLink".equals(source) || "widget".equals(source))) {
            // The tip appears only when this screen was opened over the main screen (or nothing),
            // the news tab is selected, the current board's refresh has expired, and the source is
            // a push, share link or widget. Tapping it calls goBack.
            mTip.setVisibility(View.VISIBLE);
        }
    }
    @OnClick(R.id.tv_new_news_tip)
    public void goBack(){
        finish();
    }
    @Override public void finish() {
        // Checked before super.finish(). When this is the task root, leaving it would exit the
        // app, so the main screen is opened first.
        boolean shouldJumpToMain = isTaskRoot();
        if(shouldJumpToMain) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.finish();
        if (shouldJumpToMain) {
            // The transition is applied after finish so it replaces the default exit animation.
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.hold);
        }
    }


    private void createComponent() {
        BaseItemFilter itemFilter = new BaseItemFilter(this);
        mRecyclerView.addItemDecoration(itemFilter);

        mRecyclerView.setLayoutManager(  new LinearLayoutManager(this));

        topicAdapter = new TopicAdapter(this);
        // Null items are ignored; otherwise the article opens with "topic" as its source.
        topicAdapter.onItemClickListener = new BaseRecyclerAdapter.OnItemClickListener<ContentInfo>() {
            @Override public void onItemClick(View view, int position, ContentInfo data) {
                ContentInfo clicked = data;
                if (clicked == null) {
                    return;
                }
                NewsNavigator.getInstance().openContent(TopicActivity.this, clicked, "topic",true);
            }
        };
        headerView = new TopicFlatView(this);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerView.applyCompactLayout();
        headerView.bindTopicInfo(topicInfo);

        // Header and footer are added before setAdapter so they appear on the first layout.
        topicAdapter.addHeader(headerView);

        View footerView = LayoutInflater.from(this).inflate(R.layout.topic_activity_share, null);
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TopicShareLayout shareLayout = (TopicShareLayout) footerView.findViewById(R.id.layout_share);
        shareLayout.setListener(new KeyValueCallback<ShareItem>() {
            @Override public void onValue(String key, ShareItem value) {
                // Throttled, and shares only after the topic is known. The channel key becomes the
                // report source, and clickSource is "contentBottom".
                if (ClickGuard.isClickValid() && value != null && topicInfo != null) {
                    ShareReportParams params = ShareReportParams.createTopicReportParams(topicInfo, key);
                    params.clickSource = "contentBottom";
                    ShareDispatcher.dispatchTo(TopicActivity.this, value, shareInfo, params);
                }
            }
        });
        topicAdapter.addFooter(footerView);
        mRecyclerView.setAdapter(topicAdapter);

        topicPresenter = new TopicPresenter(this);
        // Load starts last, once the adapter exists, so showTopic can fill it.
        topicPresenter.loadTopic();
    }

    @Override
    public final View createHeader() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.topic_activity_header, getContentContainer(), false);
        // Header height is fixed to base_header_height whatever the layout file says.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.base_header_height));
        headerView.setLayoutParams(layoutParams);
        return headerView;
    }

    @Override public final Event createEvent() {
        return new Event() {
            @Subscribe(threadMode = ThreadMode.MAIN) public final void onMessageEvent(ContentSelectedEvent event){
                topicAdapter.refreshItem(event.content);
            }

            @Subscribe(threadMode = ThreadMode.MAIN) public final void onMessageEvent(ContentRemovedEvent event){
                topicAdapter.refreshItem(event.content);
            }

            @Subscribe(threadMode = ThreadMode.MAIN) public final void onMessageEvent(ContentUpdatedEvent event){
                topicAdapter.refreshItem(event.content);
            }

            // Only events whose id and type match this topic's content are applied.
            @Subscribe(threadMode = ThreadMode.MAIN) public final void onMessageEvent(ItemRef event) {
                if (contentInfo.getContentSelfId() != event.id
                        || !TextCheckUtils.equalsNullSafe(contentInfo.getType(), event.name)) {
                    return;
                }
                if (topicInfo == null) {
                    return;
                }
                // When selected, the stored count goes up by one; otherwise event.position is
                // taken as the new count.
                topicInfo.setCommentCount(event.selected ? topicInfo.getCommentCount() + 1 : event.position);
                updateCommentCount(event.selected ? topicInfo.getCommentCount() : event.position);
            }
        };
    }

    @OnClick(R.id.view_favorite) void onFavorite() {
        // Favoriting waits for the first successful load (loaded), since it needs topicInfo's
        // current favorite state.
        if (!ClickGuard.isClickValid() || !UserHelper.allowAction(TopicActivity.this, "addToFavorites") || !loaded) {
            return;
        }
        mFavoriteView.showLoading();
        FavoriteActions.toggleFavorite(TopicActivity.this, contentInfo, topicInfo.getIsFavorite(), contentSource, new SimpleCallback<Object>() {
            @Override public void onResult(Object o) {
                // The local flag flips only after the server call succeeds.
                topicInfo.setIsFavorite(!topicInfo.getIsFavorite());
                mFavoriteView.hideLoading();
                updateFavoriteView();
            }

            @Override public void onError(String errorCode, String errorMessage, Throwable e) {
                mFavoriteView.hideLoading();
                // On error the view is redrawn from the unchanged flag, undoing the loading state.
                updateFavoriteView();
            }
        });
    }


    @Override public final void showError(String msg) {
        presenter.showError(msg);
    }

    @Override public final void onRetry() {
        super.onRetry();
        // A retry while a load is in flight is ignored, so only one request runs at a time.
        if (presenter.isLoading()) {
            return;
        }
        topicPresenter.loadTopic();
    }

    @Override public final BasePresenter getStateView() {
        return presenter;
    }

    @Override public final void accept(Object payload) {
    }

    @Override public final LifecycleProvider getLifecycleProvider() {
        return this;
    }

    @Override public final void showTopic(final BoardTopic topic) {
        // A null result leaves the screen as it is and is not reported as success.
        if (topic == null) {
            return;
        }
        loaded = true;
        topicInfo = topic;
        topicInfo.checkRead();
        headerView.bindTopicInfo(topicInfo);
        updateFavoriteView();
        updateCommentCount(topicInfo.getCommentCount());
        // Report and comment actions are bound only once the topic has loaded.
        actionHelper.bindReport(mIvComment, contentInfo, contentSource);
        actionHelper.bindComment(mCommentInputView, contentInfo, contentSource);

        if(topicAdapter != null){
            topicAdapter.replaceItems(topicInfo.getArticles());
        }
        // Marks the load as reported: onDestroy sends "cancel" only while this is still false.
        createEventSubscriber = true;
        reportLoadResult("success");
    }

    private void updateFavoriteView() {
        mFavoriteView.enableWithSkin(topicInfo.getIsFavorite() ? R.drawable.article_fav_favorited : R.drawable.article_fav_unfavorited);
    }

    private void updateCommentCount(int count) {
        // Zero or negative counts hide the counter.
        if (count > 0) {
            mTvComment.setText(String.valueOf(count));
            mTvComment.setVisibility(View.VISIBLE);
        } else {
            mTvComment.setVisibility(View.GONE);
        }
    }


    @Override
    public final String getRequestTag() {
        return contentSource;
    }

    @Override
    public final long getTopicId() {
        return topicId;
    }

    private boolean createEventSubscriber;

    private void reportLoadResult(String result) {
        // Elapsed time since onCreate, e.g. started at 1000 ms and finished at 1850 ms reports
        // 850.
        EventReporter.reportContentLoadFinished(String.valueOf(topicId), "topic", contentSource, result, System.currentTimeMillis() - startTime);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving before a successful load reports the attempt as cancelled, so each screen
        // reports once.
        if(!createEventSubscriber) {
            reportLoadResult("cancel");
        }
    }
}
