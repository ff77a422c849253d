/*
 * Stand-in for ExoPlayer r1 (not served by any registry): DefaultAllocator; it holds the segment size it
 * is given and allocates nothing, since the stand-in loads no media.
 */
package com.google.android.exoplayer.upstream;

public final class DefaultAllocator implements Allocator {

  private final int individualAllocationSize;

  public DefaultAllocator(int individualAllocationSize) {
    this.individualAllocationSize = individualAllocationSize;
  }
}
