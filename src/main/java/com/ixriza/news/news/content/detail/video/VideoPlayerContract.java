package com.ixriza.news.news.content.detail.video;

import android.view.View;

import com.ixriza.news.base.callback.ResultCallback;
import com.ixriza.news.news.content.video.helper.ImmersiveModeHelper;
import com.ixriza.news.news.content.video.helper.VideoCallbacks;

/**
 * 视频播放界面的契约类
 */
public final class VideoPlayerContract {

    /**
     * 视频播放Presenter
     */
    interface VideoPlayerPresenter<T> {
        /**
         * 视图和Presenter挂钩
         */
        void attach(T videoView, View margin);

        /**
         * 销毁Presenter，做一些Presenter销毁时的工作，比如取消监听广播等
         */
        void destroy();

        /**
         * 设置封面图片Url
         */
        void setTitle(String title);

        /**
         * 设置视频Url
         */
        void setUrl(String url);

        /**
         * 配置播放器
         */
        void setupPlayer(View videoPlayContainerView);

        /**
         * 暂停播放
         */
        void pause();

        /**
         * 重新开始动作，可以认为是刷新动作
         */
        void resume();

        /**
         * 是否全屏
         */
        void setFullscreen(boolean fullscreen);

        /**
         * 设置全屏方向
         */
        void setFullscreenOrientation(boolean fullscreen, int configOrientation);

        /**
         * 后退键监听
         *
         * @param keyCode 硬件按键
         */
        boolean onBackKey(int keyCode);

    }

    /**
     * 视图
     */
    interface VideoPlayerView extends ResultCallback<VideoPlayerPresenter>, VideoCallbacks.ControllerCallback {
        /**
         * On popup fullscreen.
         *
         * @param fullscreenHelper  the fullscreen helper
         * @param fullscreen        the fullscreen
         */
        void toggleFullscreen(ImmersiveModeHelper fullscreenHelper, boolean fullscreen);

        /**
         * Apply fullscreen for a position changed.
         *
         * @param fullscreenHelper the fullscreen helper
         * @param fullscreen       the fullscreen
         * @param orientation      the orientation
         */
        void applyFullscreen(ImmersiveModeHelper fullscreenHelper, boolean fullscreen, int orientation);
    }
}
