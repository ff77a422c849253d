/*
 * Stand-in for ExoPlayer r1 (not served by any registry): DefaultLoadControl; it keeps nothing
 * of the allocator it is given, since the stand-in loads no media.
 */
package com.google.android.exoplayer;

import com.google.android.exoplayer.upstream.Allocator;

public final class DefaultLoadControl implements LoadControl {

  public DefaultLoadControl(Allocator allocator) {
  }
}
