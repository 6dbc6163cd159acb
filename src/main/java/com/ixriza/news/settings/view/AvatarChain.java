/*
 * Links a list of avatar views into a chain whose last element leads. bindAvatars needs at least
 * two avatars, and it records the last one and the one before it. Each avatar's spring listeners
 * are attached to the next avatar's springs. anchorX and anchorY hold the resting position set by
 * the layout.
 */
package com.ixriza.news.settings.view;

import android.view.View;

import java.util.List;

public final class AvatarChain {
    List<AvatarAnimateView> avatars;

    // 最前头的avatar
    AvatarAnimateView       lastAvatar;

    // 紧跟最前头avatar的avatar
    AvatarAnimateView       firstFollower;

    int                     anchorX;
    int                     anchorY;

    AvatarChain() {
    }

    // 绑定avatar,使avatar绑定到avatarChain上
    public final void bindAvatars(List<AvatarAnimateView> avatars) {
        this.avatars = avatars;

        final int size = avatars.size();

        // 确定最前头的avatar
        this.lastAvatar = avatars.get(size - 1);
        this.firstFollower = avatars.get(size - 2);

        //关联 spring
        for (int i = 1; i < size; i++) {
            AvatarAnimateView prev = avatars.get(i - 1);
            AvatarAnimateView curr = avatars.get(i);
            curr.getSpringX().addListener(prev.getFollowerListenerX());
            curr.getSpringY().addListener(prev.getFollowerListenerY());
        }
    }

    /**
     * 设置除lastAvatar外的avatar是否可见
     */
    public final void setFollowersVisible(boolean isVisible) {
        int size = avatars.size();
        for (int i = 0; i < size; i++) {
            // The last avatar is skipped and stays visible; every other avatar toggles between
            // VISIBLE and GONE.
            if (i == (size - 1)) {
                continue;
            }
            avatars.get(i).setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }
}
