/*
 * Stand-in for the player SDK core (not served by any registry): VisualOnStreamPlayer, the stream
 * player of the VisualOn factory. The VisualOn engine is a renderer (native decoding and
 * drawing), which this stand-in does not have; it plays like BaseStreamPlayer.
 */
package com.velmenix.android.visualon;

import com.velmenix.android.player.BaseStreamPlayer;

public class VisualOnStreamPlayer extends BaseStreamPlayer {
}
