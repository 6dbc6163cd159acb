/*
 * Mutable holder for share data: a flag, title, content, invite code and a count.
 */
package com.ixriza.news.answer.business.share;

/**
 * 分享数据结构
 */
public final class ShareInfo {
    public boolean enabled;
    public String title;//分享标题
    public String content;//分享内容
    public String inviteCode;//邀请码
    public ShareInfo() {
    }
    public int count;
}
