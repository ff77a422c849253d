/*
 * Stand-in for ExoPlayer r1 (not served by any registry): DefaultLoadControl; it holds the allocator it
 * is given.
 */
package com.google.android.exoplayer;

import com.google.android.exoplayer.upstream.Allocator;

public final class DefaultLoadControl implements LoadControl {

  private final Allocator allocator;

  public DefaultLoadControl(Allocator allocator) {
    this.allocator = allocator;
  }
}
