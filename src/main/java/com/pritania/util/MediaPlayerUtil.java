/*
 * Fire-and-forget playback of a raw resource, each call with its own MediaPlayer, so overlapping
 * calls play together.
 */
package com.pritania.util;

import android.content.Context;
import android.media.MediaPlayer;

public class MediaPlayerUtil {

    /**
     * Plays a raw sound once and frees the player when it ends.
     */
    public static void playMusic(Context context, int rawRes) {
        if (context == null) {
            return;
        }
        try {
            MediaPlayer player = MediaPlayer.create(context, rawRes);
            // create returns null when the resource cannot be prepared; nothing plays then.
            if (player == null) {
                return;
            }
            // Releasing on completion frees the player once the sound ends.
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
