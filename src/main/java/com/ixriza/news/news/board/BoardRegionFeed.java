/*
 * Provides a board view whose list shows a region-choice prompt as a header until a region is
 * selected. getHeaderView supplies the prompt only while RegionManager has no selected region.
 * refreshGuidance later adds or removes it, using guidanceView being null or not as the record of
 * whether the header is present. Loading goes to an ArticleBoardFeed, and searchBox is set from
 * outside by the hosting fragment.
 */
package com.ixriza.news.news.board;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixriza.business.framework.base.io.ClickGuard;
import com.ixriza.news.R;
import com.ixriza.news.base.paging.BasePagedPresenter;
import com.ixriza.news.news.board.view.BoardContract;
import com.ixriza.news.news.region.RegionChooseActivity;
import com.ixriza.news.news.region.RegionManager;
import com.ixriza.news.news.region.model.Region;
import com.trello.rxlifecycle2.LifecycleProvider;

public final class BoardRegionFeed extends BoardContentView {

    TextView searchBox;

    public BoardRegionFeed(Context context, long boardId, BoardContract contract) {
        super(context, boardId, contract);
    }

    @Override
    public BasePagedPresenter createLoader() {
        LifecycleProvider lifecycle = null;
        if(getContext() != null && getContext() instanceof LifecycleProvider){
            lifecycle =  (LifecycleProvider)getContext();
        }
        return new ArticleBoardFeed(this, getBoardId(), lifecycle);
    }

    @Override
    public View getHeaderView() {
        Region curRegion = RegionManager.getInstance().selectedRegion;
        // With a region already chosen there is no header and guidanceView stays null, which lets
        // refreshGuidance add the prompt if the region is later cleared.
        if (curRegion != null) {
            return null;
        }
        return createGuidanceView();
    }

    private View guidanceView;
    /**
     * Each call inflates a fresh view and overwrites guidanceView, so the returned view must be
     * the one placed in the adapter for the field to match the shown header.
     */
    private View createGuidanceView() {
        guidanceView = LayoutInflater.from(getContext()).inflate(R.layout.region_choose_feed_header_guidance, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        guidanceView.setLayoutParams(lp);
        guidanceView.findViewById(R.id.layout_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps refused by ClickGuard do nothing; allowed taps open the region chooser with
                // the board id as the string extra open_source.
                if(ClickGuard.isClickAllowed()) {
                    Context context = getContext();
                    Intent intent = new Intent(getContext(), RegionChooseActivity.class);
                    intent.putExtra("open_source", String.valueOf(getBoardId()));
                    context.startActivity(intent);
                }
            }
        });
        return guidanceView;
    }

    /**
     * There are four cases: a region set with the header shown removes it; no region and no header
     * inflates and adds one; the other two leave the list unchanged.
     */
    public void refreshGuidance() {
        Region curRegion = RegionManager.getInstance().selectedRegion;
        if (curRegion != null && guidanceView != null) {
            adapter.removeHeader(guidanceView);
            guidanceView = null;
        } else if (curRegion == null && guidanceView == null) {
            createGuidanceView();
            adapter.addHeader(guidanceView);
        }
    }
}
