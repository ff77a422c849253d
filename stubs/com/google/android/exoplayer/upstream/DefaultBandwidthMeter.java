/*
 * Stand-in for ExoPlayer r1 (not served by any registry): DefaultBandwidthMeter; it measures nothing,
 * since the stand-in loads no media.
 */
package com.google.android.exoplayer.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter {
}
