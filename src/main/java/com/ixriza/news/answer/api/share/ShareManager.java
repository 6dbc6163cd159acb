/*
 * Routes share requests to a replaceable handler held in one process-wide instance, and can also
 * open the share dialog directly. show forwards to whatever is stored in delegate and does nothing
 * while it is null, so delegate must be set before sharing has any effect. showDialog is static
 * and needs no instance.
 */
package com.ixriza.news.answer.api.share;

import android.app.Activity;
import android.content.Context;

import com.ixriza.news.answer.business.share.ShareInfo;
import com.ixriza.news.answer.widget.dialog.QAShareDialog;
import com.ixriza.news.base.common.ShareChannel;

public final class ShareManager implements ShareHandler {

    /**
     * 基于Holder实现单例模式
     */
    public static final class Holder {
        /**
         * Created when Holder is first loaded, which the JVM does once and thread-safely.
         */
        private static final ShareManager INSTANCE = new ShareManager();
        public static ShareManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 代理类
     */
    public ShareHandler delegate;

    private ShareManager() { }

    @Override
    public final void show(Activity activity, ShareChannel shareChannel, ShareInfo info, ShareListener listener) {
        if (delegate != null) delegate.show(activity, shareChannel, info, listener);
    }

    /**
     * 显示分享dialog
     * @param context Context
     * @param info 分享的消息
     * @param listener 监听
     */
    public static void showDialog(Context context, ShareInfo info, ShareListener listener) {
        new QAShareDialog(context, info, listener).show();
    }
}
