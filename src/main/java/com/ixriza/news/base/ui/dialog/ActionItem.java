/*
 * Immutable data for one action-sheet entry: an action key, display text and an icon resource id.
 */
package com.ixriza.news.base.ui.dialog;

import com.ixriza.business.framework.base.common.annotation.DataModel;

@DataModel
public final class ActionItem {
    /**
     * 点击事件
     */
    private String action;
    /**
     * 名称
     */
    private String text;
    /**
     * 图标资源
     */
    private int iconResId = -1;

    /**
     * The constructor always overwrites the -1 default; ActionItemAdapter shows an icon only for
     * ids above zero, so pass 0 or less for none.
     */
    public ActionItem(String action, String text, int iconResId) {
        this.action = action;
        this.text = text;
        this.iconResId = iconResId;
    }

    public final String getAction() {
        return action;
    }

    public final String getText() {
        return text;
    }

    public final int getIconResId() {
        return iconResId;
    }
}
