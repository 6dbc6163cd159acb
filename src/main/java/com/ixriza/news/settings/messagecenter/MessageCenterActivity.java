/*
 * Shows the user's messages in a swipe-to-refresh list and opens each message's linked destination
 * when it is tapped. onCreate binds the views and sets up the header, the refresh listener, the
 * divider, and the adapter with its click handler. It then creates the MessageListLoader, hands it
 * the state presenter and the refresh layout, starts the first load, and resets the unread count
 * through MessageCenterHelper. Pull-to-refresh and retry both reload through
 * messageLoader.refresh(null, false).
 */
package com.ixriza.news.settings.messagecenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.business.framework.base.io.ClickGuard;
import com.ixriza.business.framework.skin.SkinManager;
import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.bussiness.framework.core.component.presenter.StateViewFactory;
import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.R;
import com.ixriza.news.base.component.header.DefaultHeader;
import com.ixriza.news.base.component.load.LoadStateFactory;
import com.ixriza.news.base.component.load.LoadStateView;
import com.ixriza.news.base.ui.component.BaseDividerActivity;
import com.ixriza.news.base.ui.widget.recyclerview.decoration.BaseItemFilter;
import com.ixriza.news.deeplink.DeeplinkRequest;
import com.ixriza.news.deeplink.DeeplinkRouter;
import com.ixriza.news.settings.messagecenter.model.MessageItem;

public class MessageCenterActivity extends BaseDividerActivity {
    @BindView(R.id.recyclerview)
    BaseRecyclerView mRecyclerView;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Assigned only at the end of onCreate, so the refresh listener, onRetry and onDestroy all
     * depend on onCreate having finished.
     */
    MessageListLoader     messageLoader;
    private MessageCenterAdapter messageAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills mRecyclerView and mSwipeRefreshLayout; both stay null until this runs, so it must
        // come before any code below touches them.
        ButterKnife.bind(this);

        final DefaultHeader header = getHeader();
        if (header != null) {
            header.setTitle(R.string.news_message_center_view_title);
            header.setRightClick(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    MessageCenterActivity.this.finish();
                }
            });

            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    MessageCenterActivity.this.messageLoader.refresh(null, false);
                }
            });
            mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // With no item animator, changes to rows are applied without animation.
            mRecyclerView.setItemAnimator(null);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(layoutManager);
            BaseItemFilter itemDecoration = new BaseItemFilter(this);
            // The divider colour follows the active skin: color_5 under the default skin, its
            // night counterpart otherwise.
            if (SkinManager.SkinManagerHolder.instance.defaultSkin) {
                itemDecoration.drawable = getResources().getDrawable(R.color.color_5);
            } else {
                itemDecoration.drawable = getResources().getDrawable(R.color.zznight_color_5);
            }
            itemDecoration.dividerSize = 2;
            mRecyclerView.addItemDecoration(itemDecoration);
            messageAdapter = new MessageCenterAdapter(this);
            messageAdapter.onItemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public final void onItemClick(View view, int position, Object obj) {
                    MessageItem messageItem = (MessageItem) obj;
                    // The tap is handled only when ClickGuard.isFastClick() returns true;
                    // otherwise it is ignored.
                    if (ClickGuard.isFastClick()) {
                        // The item is flagged read locally before the server call. Only unread
                        // items send a request, so later taps on the same row do not send it
                        // again.
                        if (!messageItem.isRead()) {
                            messageItem.setRead(true);
                            MessageCenterHelper.markMessageRead(messageItem.getId());
                        }
                        DeeplinkRequest deeplinkRequest = new DeeplinkRequest();
                        deeplinkRequest.title = messageItem.getTitle();
                        deeplinkRequest.data = messageItem.getJumpActionInfo();
                        // Marks the request as coming from the message centre for DeeplinkRouter;
                        // the title and jump info come from the tapped item.
                        deeplinkRequest.source = "messageCentre";
                        DeeplinkRouter.route(MessageCenterActivity.this, deeplinkRequest);
                    }
                }
            };
            mRecyclerView.setAdapter(messageAdapter);
        }
        // The activity is passed as the lifecycle provider, so the loader's requests are tied to
        // this screen.
        messageLoader = new MessageListLoader(mRecyclerView, messageAdapter, this);

        messageLoader.applyLoadMoreSkin();
        // presenter is the base class's state view, available because hasPresenter returns true;
        // the loader uses it to show the load states.
        messageLoader.stateView = presenter;
        messageLoader.refreshLayout = mSwipeRefreshLayout;
        messageLoader.refresh(null, false);
        // Opening the screen zeroes the unread count and posts PositionEvent(0) on the default
        // EventBus for any listener showing the count.
        MessageCenterHelper.clearUnreadCount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        messageLoader.active = false;
    }

    @Override
    public final void onRetry() {
        super.onRetry();
        // On the empty state only the base retry runs; a reload happens only when the presenter is
        // not showing empty.
        if (presenter.isEmpty()) {
            return;
        }
        messageLoader.refresh(null, false);
    }

    @Override
    public final String getPageName() {
        return "messages";
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.message_center_activity;
    }

    @Override
    public final boolean hasPresenter() {
        return true;
    }

    @Override
    public final StateViewFactory createPresenterCallback() {
        // Reuses the LoadStateFactory empty view but swaps in the no-message tip and image; the
        // cast relies on the parent factory returning a LoadStateView.
        return new LoadStateFactory() {
            @Override
            public final View createEmptyView(Context context) {
                LoadStateView createEmptyView = (LoadStateView) super.createEmptyView(context);
                createEmptyView.setTip(R.string.news_no_message_tooltip);
                createEmptyView.setImageSkin(R.drawable.common_state_no_data);
                return createEmptyView;
            }
        };
    }

}
