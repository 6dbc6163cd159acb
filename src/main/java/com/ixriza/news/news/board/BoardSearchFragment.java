/*
 * Hosts a BoardRegionFeed and, through the event-bus subscriber returned by startPageSession,
 * keeps the parent news tab's search box and the region prompt current. A ClearEvent, such as the
 * one HotWordTask posts, sets the search box to the first cached hot word or to the default prompt
 * string. A ToggleEvent makes the feed re-check its region header. Both handlers run on the main
 * thread and return early while boardView is null.
 */
package com.ixriza.news.news.board;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixriza.bussiness.framework.core.common.cache.SoftCache;
import com.ixriza.news.R;
import com.ixriza.news.base.component.event.Event;
import com.ixriza.news.base.config.ConfigCache;
import com.ixriza.news.base.config.model.api.HotWord;
import com.ixriza.news.base.event.ClearEvent;
import com.ixriza.news.base.event.ToggleEvent;
import com.ixriza.news.news.board.view.BoardView;
import com.ixriza.news.news.home.NewsFragment;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class BoardSearchFragment extends BoardFragment {

    @Override
    protected BoardView createBoardView() {
        BoardRegionFeed feed = new BoardRegionFeed(getActivity(), boardId, boardContract);
        // The hot word goes into the search bar of the news tab that holds this page.
        if (getParentFragment() instanceof NewsFragment) {
            // When the parent is not a NewsFragment, searchBox stays null and ClearEvent handling
            // stops early.
            feed.searchBox = ((NewsFragment) getParentFragment()).mTvSearch;
        }
        return feed;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public Event startPageSession() {
        return new Event() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(ClearEvent event) {
                if (boardView == null) {
                    return;
                }
                // The cast relies on boardView having been made by createBoardView above, which
                // always returns a BoardRegionFeed.
                BoardRegionFeed searchBoard = (BoardRegionFeed) boardView;
                if (searchBoard.searchBox == null) return;

                // With no cache object the box is left untouched. A null or empty list, or an
                // empty first word, shows the default prompt. Otherwise only the word at index 0
                // is shown.
                SoftCache<List<HotWord>> cache = ConfigCache.Holder.getInstance().hotWords;
                if (cache == null) return;
                List<HotWord> hotWords = cache.get();
                if (hotWords == null || hotWords.isEmpty())
                    searchBoard.searchBox.setText(R.string.news_search_inputbox);
                else {
                    HotWord hotWord = hotWords.get(0);
                    if(!TextUtils.isEmpty(hotWord.getWord())){
                        searchBoard.searchBox.setText(hotWord.getWord());
                    }else{
                        searchBoard.searchBox.setText(R.string.news_search_inputbox);
                    }

                }
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(ToggleEvent event) {
                if (boardView == null) {
                    return;
                }
                BoardRegionFeed searchBoard = (BoardRegionFeed) boardView;
                searchBoard.refreshGuidance();
            }
        };
    }
}
