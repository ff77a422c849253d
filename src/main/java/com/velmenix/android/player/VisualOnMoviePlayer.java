/*
 * Movie player that tries to create its stream player by loading a VisualOn class by name at run
 * time. It falls back to the base stream player when that fails.
 */
package com.velmenix.android.player;

import com.velmenix.android.util.DebugMode;

public class VisualOnMoviePlayer extends MoviePlayer {
  @Override
  protected StreamPlayer createStreamPlayer() {
    StreamPlayer streamPlayer = null;
    try {
      try {
        // Any Exception here, such as a missing class or a failed cast, is logged and replaced by
        // a BaseStreamPlayer. newInstance needs a public no-argument constructor.
        Class<?> cls = getClass().getClassLoader().loadClass("com.velmenix.android.visualon.VisualOnStreamPlayer");
        streamPlayer = (StreamPlayer) cls.newInstance();
      } catch (Exception e) {
        DebugMode.logE("VisualOnMoviePlayer", "Tried to load VisualOn Player but failed");
        streamPlayer = new BaseStreamPlayer();
      }
    } catch (Throwable t) {
      // Errors while creating the player are swallowed; the result may be null.
    }
    return streamPlayer;
  }
}
