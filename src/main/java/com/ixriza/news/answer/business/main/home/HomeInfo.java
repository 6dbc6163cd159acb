/*
 * Holds the data shown on the home screen in one object: the activity list, the coin leaderboard,
 * the current user's own leaderboard entry and the user's profile. It has no logic; each field is
 * read and written only through its getter and setter, and starts out null.
 */
package com.ixriza.news.answer.business.main.home;

import java.util.List;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;

/**
 * 首页信息
 */
@TypeAnnotationB
public class HomeInfo {

    ///活动列表
    private List<ActivityInfo> activityList;

    /// 用户自己的排名
    private CoinRank userCoinRank;

    /// 排行榜
    private List<CoinRank> coinRank;

    ///用户信息
    private UserInfo userInfo;

    /**
     * Returns the stored list itself, so changes made through it show up here; null until the
     * setter provides a list.
     */
    public List<ActivityInfo> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<ActivityInfo> activityList) {
        this.activityList = activityList;
    }

    /**
     * 排行榜
     * @return 排行榜
     */
    public List<CoinRank> getCoinRank() {
        return coinRank;
    }

    public void setCoinRank(List<CoinRank> coinRank) {
        this.coinRank = coinRank;
    }

    /**
     * 用户自己的排名
     * @return 用户自己的排名
     */
    public CoinRank getUserCoinRank() {
        return userCoinRank;
    }

    public void setUserCoinRank(CoinRank userCoinRank) {
        this.userCoinRank = userCoinRank;
    }

    /**
     * 用户信息
     * @return 用户信息
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
