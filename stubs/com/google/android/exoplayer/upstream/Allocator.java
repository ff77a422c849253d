/*
 * Stand-in for ExoPlayer r1 (not served by any registry): Allocator, which hands out the buffer segments
 * media is loaded into. The stand-in loads no media, so the interface has no members.
 */
package com.google.android.exoplayer.upstream;

public interface Allocator {
}
