/*
 * Supplies the base movie and stream players at the fixed priority 1 and advertises mp4 and m3u8
 * as the formats they handle.
 */
package com.velmenix.android.player;

import com.velmenix.android.VelmenixException;

import java.util.HashSet;
import java.util.Set;

public class DefaultPlayerFactory implements PlayerFactory {
    private Set<String> extensions;

    public DefaultPlayerFactory() {
        extensions = new HashSet<>();
        extensions.add("mp4");
        extensions.add("m3u8");
    }

    @Override
    public MoviePlayer createMoviePlayer() throws VelmenixException {
        return new MoviePlayer();
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public StreamPlayer createStreamPlayer() {
        return new BaseStreamPlayer();
    }

    @Override
    public Set<String> getSupportedExtensions() {
        // Returns the factory's own set, not a copy, so changes made by a caller alter what this
        // factory reports.
        return extensions;
    }
}
