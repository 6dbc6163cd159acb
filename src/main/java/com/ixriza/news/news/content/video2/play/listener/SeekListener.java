/*
 * One callback with an int seek type; TextureVideoPlayer keeps the screen on only for type 4.
 */
package com.ixriza.news.news.content.video2.play.listener;

public interface SeekListener {

	void onSeek(int seekType);

}
