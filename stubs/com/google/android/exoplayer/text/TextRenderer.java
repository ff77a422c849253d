/*
 * Stand-in for ExoPlayer r1 (not served by any registry): TextRenderer, what shows subtitles. The
 * stand-in renders no text, so the interface has no members.
 */
package com.google.android.exoplayer.text;

public interface TextRenderer {
}
