/*
 * Stand-in for ExoPlayer r1 (not served by any registry): FormatEvaluator, which picks a stream format
 * by measured bandwidth. The stand-in loads nothing, so it never picks; AdaptiveEvaluator keeps
 * nothing of its bandwidth meter.
 */
package com.google.android.exoplayer.chunk;

import com.google.android.exoplayer.upstream.BandwidthMeter;

public interface FormatEvaluator {

  final class AdaptiveEvaluator implements FormatEvaluator {

    public AdaptiveEvaluator(BandwidthMeter bandwidthMeter) {
    }
  }
}
