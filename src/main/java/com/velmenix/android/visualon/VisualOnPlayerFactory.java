package com.velmenix.android.visualon;

import com.velmenix.android.VelmenixException;
import com.velmenix.android.VelmenixPlayer;
import com.velmenix.android.player.MoviePlayer;
import com.velmenix.android.player.PlayerFactory;
import com.velmenix.android.player.StreamPlayer;
import com.velmenix.android.player.VisualOnMoviePlayer;

import java.util.HashSet;
import java.util.Set;

/**
 * VisualOnPlayerFactory
 * <p/>
 * PlayerFactory for creating VisualOnPlayer
 * <p/>
 *
 * @see PlayerFactory
 */

public class VisualOnPlayerFactory implements PlayerFactory {

    /**
     * Any exception thrown while building the player becomes a playback-failed VelmenixException, so
     * callers see only that code and message.
     */
    @Override
    public MoviePlayer createMoviePlayer() throws VelmenixException {
        try {
            return new VisualOnMoviePlayer();
        } catch (Exception e) {
            throw new VelmenixException(VelmenixException.VelmenixErrorCode.ERROR_PLAYBACK_FAILED,
                    "Could not initialize visualon Player");
        }
    }

    @Override
    public StreamPlayer createStreamPlayer() {
        return new VisualOnStreamPlayer();
    }

    /**
     * Returns the same fixed value, 110, for every instance.
     */
    @Override
    public int getPriority() {
        return 110;
    }

    /**
     * Builds a new set on each call. The set is empty when both flags are off.
     */
    @Override
    public Set<String> getSupportedExtensions() {
        Set<String> supportedFormats = new HashSet<>();
        // HLS formats, only when the player flag enables them
        if (VelmenixPlayer.visualOnHlsEnabled) {
            supportedFormats.add("m3u8");
            supportedFormats.add("hls");
        }
        // Smooth and PlayReady HLS formats, only when the player flag enables them
        if (VelmenixPlayer.visualOnSmoothEnabled) {
            supportedFormats.add("smooth");
            supportedFormats.add("playready_hls");
        }

        return supportedFormats;
    }
}
