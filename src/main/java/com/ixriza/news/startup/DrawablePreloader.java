/*
 * Loads a fixed list of drawables during startup through Resources.getDrawable and throws each
 * result away. The only effect is the loading work done inside Resources before screens first use
 * these images. Listed drawables must exist in the app's resources, or the call throws
 * Resources.NotFoundException.
 */
package com.ixriza.news.startup;

import android.content.Context;
import android.content.res.Resources;

import com.ixriza.news.R;
import com.ixriza.news.base.api.startup.StartupTask;

public final class DrawablePreloader implements StartupTask {

    @Override
    public void preload(Context context) {
        // Uses the context passed to the startup task, so resources resolve for that context's
        // configuration.
        Resources resources = context.getResources();
        // 板块内容Item
        resources.getDrawable(R.drawable.content_video_play);
        resources.getDrawable(R.drawable.board_content_item_image_bg);
        resources.getDrawable(R.drawable.board_content_item_share);
        resources.getDrawable(R.drawable.board_content_item_comment);
        resources.getDrawable(R.drawable.board_content_item_more);
        resources.getDrawable(R.drawable.board_content_search_icon);
        resources.getDrawable(R.drawable.news_media_default_icon);
        resources.getDrawable(R.drawable.news_main_top_icon);
        resources.getDrawable(R.drawable.board_manage_add);

        // 主页tab
        resources.getDrawable(R.drawable.main_tab_setting);
        resources.getDrawable(R.drawable.main_tab_post);
        resources.getDrawable(R.drawable.main_tab_follow);
        resources.getDrawable(R.drawable.main_tab_home);
        resources.getDrawable(R.drawable.content_video_play);

        // 设置项
        resources.getDrawable(R.drawable.setting_message);
        resources.getDrawable(R.drawable.setting_history);
        resources.getDrawable(R.drawable.setting_favorite);
        resources.getDrawable(R.drawable.setting_default_avatar);
        resources.getDrawable(R.drawable.switch_button_bg);
        resources.getDrawable(R.drawable.item_next);
    }
}
