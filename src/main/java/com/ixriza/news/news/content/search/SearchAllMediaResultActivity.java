/*
 * Shows the full list of media accounts matching one search term taken from the launching intent.
 * onCreate sets up the list and its adapter, builds a MediaSearchDataLoader over them and starts a
 * single search at once. The empty state offers a feedback link. Follow events received on the
 * main thread refresh the matching adapter row. getPageParams reports the term and whether it was
 * a hot word.
 */
package com.ixriza.news.news.content.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.bussiness.framework.core.component.presenter.StateViewFactory;
import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.R;
import com.ixriza.news.base.component.header.DefaultHeader;
import com.ixriza.news.base.component.event.Event;
import com.ixriza.news.base.component.load.LoadStateFactory;
import com.ixriza.news.base.event.MediaFollowEvent;
import com.ixriza.news.base.ui.component.BaseDividerActivity;
import com.ixriza.news.base.ui.widget.recyclerview.decoration.BaseItemFilter;
import com.ixriza.news.news.follow.search.MediaSearchDataLoader;
import com.ixriza.news.settings.SettingsManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchAllMediaResultActivity extends BaseDividerActivity {

  /**
   * Set by ButterKnife.bind in onCreate, so it is null before that call.
   */
  @BindView(R.id.recycler_view) BaseRecyclerView mRecyclerView;
  private SearchMediaAdapter mAdapter;
  private MediaSearchDataLoader mSearchHelper;
  /**
   * Read once from the intent; it feeds both the search and getPageParams.
   */
  private String searchContent;
  private boolean hotWord;

  @Override public final int getLayoutResId() {
    return R.layout.activity_media_search_result;
  }

  @Override public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Must run before any use of mRecyclerView, which is null until the binding fills it.
    ButterKnife.bind(this);
    DefaultHeader header = getHeader();
    if (header != null) {
      header.setTitle(getResources().getString(R.string.news_search_result_more_media_view_title));
      // The header's right-hand control only closes this screen.
      header.setRightClick(new View.OnClickListener() {
        @Override public void onClick(View v) {
          finish();
        }
      });
    }
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(layoutManager);
    BaseItemFilter itemDecoration = new BaseItemFilter(this);
    itemDecoration.orientation = 2;
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.addItemDecoration(itemDecoration);
    // A missing extra gives null, which searchMedia still passes on as the keywords; a missing
    // is_hotword flag reads as false.
    searchContent = getIntent().getStringExtra("search_content");
    hotWord = getIntent().getBooleanExtra("is_hotword", false);
    mAdapter = new SearchMediaAdapter(this);
    mRecyclerView.setAdapter(mAdapter);
    // The loader is built over the same list and adapter that were just attached, so its results
    // land in this screen's list.
    mSearchHelper = new MediaSearchDataLoader(mRecyclerView, mAdapter, this);
    // Hands the activity's presenter to the loader as its stateView.
    mSearchHelper.stateView = presenter;
    searchMedia(searchContent);
  }

  /**
   * The loader is reset before the new keywords are set, so the refresh starts from a cleared
   * state; with no loader it does nothing.
   */
  private void searchMedia(String keywords) {
    if (mSearchHelper != null) {
      mSearchHelper.reset();
      mSearchHelper.keywords = keywords;
      mSearchHelper.refresh("", false);
    }
  }

  /**
   * Only the empty view is customised; the other load states come from LoadStateFactory as it
   * stands.
   */
  @Override public final StateViewFactory createPresenterCallback() {
    return new LoadStateFactory() {
      @Override public final View createEmptyView(Context context) {
        // The empty state is the empty-result layout with its feedback button. It is inflated
        // without a parent because the factory returns it for the caller to attach.
        View emptyView = LayoutInflater.from(SearchAllMediaResultActivity.this).inflate(R.layout.media_search_empty_view, null, false);
        // The soft keyboard is hidden before the feedback screen opens, with "media" as the
        // feedback source.
        emptyView.findViewById(R.id.tv_add_feedback).setOnClickListener(new View.OnClickListener() {
          @Override public final void onClick(View v) {
            DeviceUtils.hideSoftInput(v);
            SettingsManager.getInstance().openFeedback(SearchAllMediaResultActivity.this, "media");
          }
        });
        return emptyView;
      }
    };
  }

  /**
   * On each ACTION_DOWN, hides the keyboard if a focused EditText exists and the touch falls
   * outside its box. Example: an EditText at left 40, top 100, 200 wide and 50 high gives right
   * 240 and bottom 150; a touch at (300, 120) is outside, so the keyboard hides. The bounds are
   * strict, so a touch on an exact edge also counts as outside. The event is always passed on to
   * the superclass.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      // 获得当前得到焦点的View
      View v = getCurrentFocus();
      if (v == null) {
        // With nothing focused there is no keyboard to hide, so the event goes straight on.
        return super.dispatchTouchEvent(ev);
      }
      // hide the soft keyboard when the touch lands outside the focused EditText
      boolean shouldHide = false;
      if (v instanceof EditText) {
        int[] location = {0, 0};
        v.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int bottom = v.getHeight() + top;
        int right = v.getWidth() + left;
        if (!(ev.getRawX() > left && ev.getRawX() < right && ev.getRawY() > top && ev.getRawY() < bottom)) {
          shouldHide = true;
        }
      }
      if (shouldHide) {
        DeviceUtils.hideSoftInput(v);
      }
    }
    return super.dispatchTouchEvent(ev);
  }

  /**
   * The returned object's onMessageEvent runs on the main thread, so it can touch the adapter
   * directly.
   */
  @Override public final Event createEvent() {
    return new Event() {
      @Subscribe(threadMode = ThreadMode.MAIN)
      public final void onMessageEvent(MediaFollowEvent event) {
        // Events that arrive before the adapter exists are dropped.
        if (event == null || mAdapter == null) {
          return;
        }
        mAdapter.updateMediaInfo(event.media);
      }
    };
  }

  @Override public final String getPageName() {
    return "mediaSearchList";
  }

  /**
   * A new map is built on each call, so it always holds the current searchContent.
   */
  @Override public final Map<String, Object> getPageParams() {
    Map<String, Object> map = new HashMap<>();
    map.put("keywords", searchContent);
    map.put("isHotWord", hotWord ? "Y" : "N");
    map.put("searchType", "keyword");
    return map;
  }

}
