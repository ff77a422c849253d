/*
 * Creates ExoPlayer-backed movie and stream players, with a priority chosen by the caller and a
 * fixed list of supported formats. The formats cover DASH, several HLS variants, m3u8 and mp4.
 */
package com.velmenix.android.player.exoplayer;

import com.velmenix.android.VelmenixException;
import com.velmenix.android.player.ExoMoviePlayer;
import com.velmenix.android.player.MoviePlayer;
import com.velmenix.android.player.PlayerFactory;
import com.velmenix.android.player.StreamPlayer;

import java.util.HashSet;
import java.util.Set;

public class ExoPlayerFactory implements PlayerFactory {
    private Set<String> extensions;
    private int priority;

    /**
     * The priority is stored as given, with no range check. The mp4 and m3u8 entries overlap
     * DefaultPlayerFactory's set, whose priority is fixed at 1.
     */
    public ExoPlayerFactory(int priority) {
        super();
        this.priority = priority;
        extensions = new HashSet<>();
        extensions.add("dash");
        extensions.add("hls");
        extensions.add("akamai_hd2_vod_hls");
        extensions.add("akamai_hd2_hls");
        extensions.add("m3u8");
        extensions.add("mp4");
    }

    @Override
    public MoviePlayer createMoviePlayer() throws VelmenixException {
        return new ExoMoviePlayer();
    }

    @Override
    public StreamPlayer createStreamPlayer() {
        return new ExoStreamPlayer();
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public Set<String> getSupportedExtensions() {
        // Returns the factory's own set, not a copy, so changes made by a caller alter what this
        // factory reports.
        return extensions;
    }
}
