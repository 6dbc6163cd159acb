/*
 * Contract for attaching a close action to a view.
 */
package com.ixriza.news.news.content.detail.temp.page.click;

import android.view.View;

/**
 * 点击绑定操作
 */

public interface ClickBinding {

    void bindFinish(View view);
}
