/*
 * Loads a bundled music track from the app assets, set to loop, and prepares it synchronously so
 * callers can start it through the public player. pause stops it only while it is playing.
 */
package com.ixriza.news.answer.business.qa.store;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public final class BackgroundMusic {
    public MediaPlayer player;

    public BackgroundMusic(Context context) {
        player = new MediaPlayer();
        player.setAudioStreamType(3);
        player.setLooping(true);
        AssetFileDescriptor assetFileDescriptor = null;
        // The asset descriptor is closed on success, on IOException and on any other throwable.
        // After an IOException the player stays unprepared and the error is only logged.
        try {
            assetFileDescriptor = context.getAssets().openFd("answer_bg_music.mp3");
            player.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getDeclaredLength());
            player.prepare();
            if (assetFileDescriptor != null) {
                try {
                    assetFileDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (assetFileDescriptor != null) {
                try {
                    assetFileDescriptor.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
        } catch (Throwable t) {
            if (assetFileDescriptor != null) {
                try {
                    assetFileDescriptor.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            // Any failure other than IOException is rethrown after closing, so construction fails.
            throw t;
        }
    }

    public final void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }
}
