/*
 * Mutable holder for one frame's bytes, timestamp, audio path and playback fields.
 */
package com.sydador.android.util;

public class FrameInfo {
    public byte[] data;
    public long timestamp;
    public String audioPath;
    public double animProgress;
    public float skipAudioFrames;
}
