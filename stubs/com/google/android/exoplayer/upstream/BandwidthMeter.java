/*
 * Stand-in for ExoPlayer r1 (not served by any registry): BandwidthMeter, which estimates bandwidth from
 * loads. The stand-in loads no media, so the interface has no members.
 */
package com.google.android.exoplayer.upstream;

public interface BandwidthMeter {
}
