/*
 * Describes one coin ranking entry: rank number, avatar, nickname and total coins. All four are
 * read-only, since the class has getters but no setters.
 */
package com.ixriza.news.answer.business.main.home;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;

/**
 * 金币排行
 */
@TypeAnnotationB
public class CoinRank {

    ///排名
    private long rankNo;

    ///头像
    private String avatar;

    ///昵称
    private String nickname;

    ///总金币数
    private long totalCoin;

    public long getRankNo() {
        return rankNo;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public long getTotalCoin() {
        return totalCoin;
    }
}
