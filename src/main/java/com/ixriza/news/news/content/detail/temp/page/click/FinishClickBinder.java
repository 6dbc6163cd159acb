/*
 * Binds a view's click to finishing the stored activity and then running the optional afterFinish
 * task.
 */
package com.ixriza.news.news.content.detail.temp.page.click;

import android.app.Activity;
import android.view.View;

/**
 * 退出详情页点击绑定实现类
 */
public final class FinishClickBinder implements ClickBinding {
    Activity activity;
    /** 关闭页面后执行 */
    Runnable afterFinish;

    public FinishClickBinder(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void bindFinish(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // afterFinish is read at click time, so it may be set after binding; it runs only
                // after finish() has been requested.
                activity.finish();
                if (afterFinish != null) {
                    afterFinish.run();
                }
            }
        });
    }
}
