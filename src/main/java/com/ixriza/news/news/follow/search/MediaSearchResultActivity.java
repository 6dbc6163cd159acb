/*
 * Shows a search bar over a list of media results, sends each submitted search to a
 * MediaSearchDataLoader and keeps follow state in the list current. onCreate binds the views,
 * wires the query listener, then builds the adapter and the loader that the listener drives. The
 * loader shares the adapter and recycler view with the activity and reports load states to the
 * inherited presenter, whose empty view offers a feedback link. Touches outside a focused EditText
 * hide the keyboard, and MediaFollowEvent messages update the adapter.
 */
package com.ixriza.news.news.follow.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.business.framework.base.io.ClickGuard;
import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.bussiness.framework.core.component.presenter.StateViewFactory;
import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.R;
import com.ixriza.news.base.component.event.Event;
import com.ixriza.news.base.component.load.LoadStateFactory;
import com.ixriza.news.base.event.MediaFollowEvent;
import com.ixriza.news.base.ui.component.BaseDividerActivity;
import com.ixriza.news.news.board.view.SearchView;
import com.ixriza.news.news.content.search.SearchMediaAdapter;
import com.ixriza.news.settings.SettingsManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaSearchResultActivity extends BaseDividerActivity {
    @BindView(R.id.search_bar)
    SearchView mSearchView;
    @BindView(R.id.recycler_view)
    BaseRecyclerView mRecyclerView;

    MediaSearchDataLoader loader;

    private SearchMediaAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before mSearchView or mRecyclerView is used, since it fills both fields.
        ButterKnife.bind(this);
        mSearchView.setOnQueryTextListener(new SearchView.SimpleQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Blank queries return false and start no search.
                if (TextCheckUtils.isEmpty(query)) {
                    return false;
                }
                // The loader is reset, given the new keywords and refreshed only when
                // ClickGuard.isFastClick() returns true; the keyboard is hidden either way.
                if (ClickGuard.isFastClick()) {
                    // The loader is assigned later in onCreate, after this listener is set, so
                    // this check covers the case where it is still unset.
                    if (loader != null) {
                        loader.reset();
                        loader.keywords = query;
                        loader.refresh("", false);
                    }
                }
                DeviceUtils.hideSoftInput(mSearchView);
                return true;
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new SearchMediaAdapter(this);
        mRecyclerView.setAdapter(adapter);
        loader = new MediaSearchDataLoader(mRecyclerView, adapter, this);
        // Hands load-state changes to the presenter inherited from the base activity.
        loader.stateView = presenter;
    }

    @Override
    public View createContentView() {
        // Inflated against the activity root for its layout params without attaching it.
        View view = LayoutInflater.from(this).inflate(R.layout.media_search_result_header, getActivityRoot(), false);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return view;
    }

    @Override
    public StateViewFactory createPresenterCallback() {
        return new LoadStateFactory() {

            @Override
            public View createEmptyView(Context context) {
                // Empty-result view: its feedback link hides the keyboard and opens feedback
                // tagged "media".
                View view = LayoutInflater.from(MediaSearchResultActivity.this)
                        .inflate(R.layout.media_search_empty_view, null, false);
                view.findViewById(R.id.tv_add_feedback).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeviceUtils.hideSoftInput(v);
                        SettingsManager.getInstance().openFeedback(MediaSearchResultActivity.this,
                                "media");
                    }
                });
                return view;
            }
        };
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent envent) {
        // Only the start of a touch is checked; the event is always passed on to super, so the tap
        // still reaches its target.
        if (envent.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v == null) {
                return super.dispatchTouchEvent(envent);
            }
            if (isShouldHideKeyboard(v, envent)) {
                DeviceUtils.hideSoftInput(v);
            }
        }
        return super.dispatchTouchEvent(envent);
    }

    /**
     * Returns true when the focused view is an EditText and the touch lies outside its window
     * bounds; edges count as outside because the comparisons are strict. Example: a field at left
     * 40, top 100, width 200, height 50 gives right 240 and bottom 150; a touch at (100, 120)
     * returns false and keeps the keyboard, one at (300, 120) returns true.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() > top && event.getRawY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public Event createEvent() {
        return new Event() {
            // Runs on the main thread so the adapter can be changed directly; events without media
            // are ignored.
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(MediaFollowEvent event) {
                if (event == null || event.media == null || adapter == null) {
                    return;
                }
                adapter.updateMediaInfo(event.media);
            }
        };
    }

    @Override
    public boolean hasPresenter() {
        return true;
    }

    @Override
    public String getPageName() {
        return "search";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_media_search_result;
    }
}
