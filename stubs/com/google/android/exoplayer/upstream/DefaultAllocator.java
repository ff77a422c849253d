/*
 * Stand-in for ExoPlayer r1 (not served by any registry): DefaultAllocator; it keeps nothing of the segment
 * size it is given and allocates nothing, since the stand-in loads no media.
 */
package com.google.android.exoplayer.upstream;

public final class DefaultAllocator implements Allocator {

  public DefaultAllocator(int individualAllocationSize) {
  }
}
