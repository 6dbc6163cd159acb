/*
 * Shows media search results inside a page of SearchResultActivity. The fragment never starts a
 * search by itself. onViewCreated sets up the list, the adapter and a MediaSearchDataLoader, and
 * the host activity then writes keyword and hotWord and drives mSearchHelper directly. The empty
 * state links to feedback, and follow events update the matching row.
 */
package com.ixriza.news.news.content.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.bussiness.framework.core.component.presenter.StateViewFactory;
import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.R;
import com.ixriza.news.base.component.event.Event;
import com.ixriza.news.base.component.load.LoadStateFactory;
import com.ixriza.news.base.event.MediaFollowEvent;
import com.ixriza.news.base.ui.component.BaseEventFragment;
import com.ixriza.news.base.ui.widget.recyclerview.decoration.BaseItemFilter;
import com.ixriza.news.news.follow.search.MediaSearchDataLoader;
import com.ixriza.news.settings.SettingsManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchMediaResultFragment extends BaseEventFragment {

  @BindView(R.id.recycler_view) BaseRecyclerView mRecyclerView;
  @BindView(R.id.root_layout) FrameLayout mRootLayout;
  private SearchMediaAdapter mAdapter;
  /**
   * Package-private so SearchResultActivity can reset and refresh it. It stays null until
   * onViewCreated runs.
   */
  MediaSearchDataLoader mSearchHelper;
  /**
   * Written by the host activity; nothing in this class reads it.
   */
  boolean hotWord;
  String keyword;

  @Override public final int getLayoutResId() {
    return R.layout.fragment_search_result;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    // Load-state views are attached to the root FrameLayout, which sits over the list.
    if (presenter != null) {
      presenter.attach(mRootLayout);
    }
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    mRecyclerView.setLayoutManager(layoutManager);
    BaseItemFilter itemDecoration = new BaseItemFilter(getContext());
    itemDecoration.orientation = 2;
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.addItemDecoration(itemDecoration);
    mAdapter = new SearchMediaAdapter(getContext());
    mRecyclerView.setAdapter(mAdapter);
    // The loader is built over the list and adapter that were just attached, so the activity's
    // refreshes fill this fragment's list.
    mSearchHelper = new MediaSearchDataLoader(mRecyclerView, mAdapter, this);
    mSearchHelper.stateView = presenter;
  }

  @Override public final StateViewFactory provideCallback() {
    return new LoadStateFactory() {
      @Override public final View createEmptyView(Context context) {
        // Inflated without a parent because the factory returns the view for the caller to attach.
        View emptyView = LayoutInflater.from(SearchMediaResultFragment.this.getContext()).inflate(R.layout.media_search_empty_view, null, false);
        emptyView.findViewById(R.id.tv_add_feedback).setOnClickListener(new View.OnClickListener() {
          @Override public final void onClick(View v) {
            DeviceUtils.hideSoftInput(v);
            SettingsManager.getInstance().openFeedback(SearchMediaResultFragment.this.getContext(), "media");
          }
        });
        return emptyView;
      }
    };
  }

  @Override public final Event startPageSession() {
    return new Event() {
      @Subscribe(threadMode = ThreadMode.MAIN)
      public final void onMessageEvent(MediaFollowEvent event) {
        // Unlike the activity version, this also ignores events that carry no media.
        if (event == null || event.media == null || mAdapter == null) {
          return;
        }
        mAdapter.updateMediaInfo(event.media);
      }
    };
  }
}
