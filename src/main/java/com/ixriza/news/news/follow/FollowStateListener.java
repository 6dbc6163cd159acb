/*
 * Reports a new follow state and whether the user caused it.
 */
package com.ixriza.news.news.follow;

public interface FollowStateListener {

    void onFollowChanged(boolean followed, boolean isFromUser);

}
