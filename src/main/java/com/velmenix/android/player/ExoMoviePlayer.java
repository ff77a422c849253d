/*
 * Movie player whose stream players are ExoPlayer-backed, created through the overridden factory
 * hook.
 */
package com.velmenix.android.player;

import com.velmenix.android.player.exoplayer.ExoStreamPlayer;

public class ExoMoviePlayer extends MoviePlayer {
    @Override
    protected StreamPlayer createStreamPlayer() {
        return new ExoStreamPlayer();
    }
}
