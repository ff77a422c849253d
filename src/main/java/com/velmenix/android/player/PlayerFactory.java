package com.velmenix.android.player;

import com.velmenix.android.VelmenixException;

import java.util.Set;

/**
 * Creates movie and stream players and lists the formats they support.
 */
public interface PlayerFactory {
    /**
     * @return a MoviePlayer if one can be created, else throws.
     * @throws VelmenixException if the player cannot be created
     */
    public MoviePlayer createMoviePlayer() throws VelmenixException;

    /**
     * @return the priority of the player.
     */
    public int getPriority();

    /**
     * @return a new stream player
     */
    public StreamPlayer createStreamPlayer();

    public Set<String> getSupportedExtensions();
}
