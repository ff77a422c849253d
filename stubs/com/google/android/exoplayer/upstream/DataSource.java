/*
 * Stand-in for ExoPlayer r1 (not served by any registry): DataSource, a source of bytes. The stand-in's
 * renderers load no media through it, so the interface has no members.
 */
package com.google.android.exoplayer.upstream;

public interface DataSource {
}
