/*
 * Follow-button operations shared by FollowView and UIModeFollowView.
 */
package com.ixriza.news.news.content.video.helper;

public interface FollowViewContract {

    void hideFollow();

    void showFollow();

    void setFollowed(boolean isFollowed);

}
