/*
 * Runnable that replays a tap on the holder's clickTarget, so a posted action behaves like the
 * user touching it.
 */
package com.ixriza.news.news.content.video2;

final class VideoAdapter$VideoViewHolder$3 implements Runnable {
    final VideoAdapter.VideoViewHolder holder;

    VideoAdapter$VideoViewHolder$3(VideoAdapter.VideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.clickTarget.performClick();
    }
}
