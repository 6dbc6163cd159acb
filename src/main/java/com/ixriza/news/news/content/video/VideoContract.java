/*
 * Defines the contract the video presenter drives. VideoView shows the header, content, related
 * items, breaking info and the player, optionally at a given time, and toggles loading. Presenter
 * is an interface parameterized by the view type.
 */
package com.ixriza.news.news.content.video;

import com.ixriza.news.base.callback.ResultCallback;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.content.detail.view.ContentHeaderView;
import com.ixriza.news.news.content.video.helper.ImmersiveModeHelper;
import com.ixriza.news.news.content.video.helper.VideoCallbacks;

public interface VideoContract {
    interface VideoView extends ResultCallback<VideoContract.Presenter>, VideoCallbacks.ControllerCallback {


        void showContent(ContentInfo contentInfo);


        void showHeader(ContentHeaderView headerView, ContentInfo contentInfo);

        void showRelated(ContentInfo contentInfo);


        void showBreakingInfo(ContentInfo contentInfo);


        void showVideo(ImmersiveModeHelper helper, boolean isFullscreen);
        void showVideoAt(ImmersiveModeHelper helper, boolean isFullscreen, int currentTime);
        void setLoading(boolean isLoading);
    }

    /**
     * Declares no methods; BaseVideoPresenter implements it with VideoView as the type argument.
     */
    interface Presenter<View> {



    }
}
