/*
 * Stand-in for ExoPlayer r1 (not served by any registry): LoadControl, what decides how much media is
 * buffered. The stand-in buffers nothing, so it has no members.
 */
package com.google.android.exoplayer;

public interface LoadControl {
}
