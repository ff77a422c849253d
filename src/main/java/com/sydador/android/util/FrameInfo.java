package com.sydador.android.util;

/**
 * A plain holder with public fields. Nothing here checks or copies data.
 */
public class FrameInfo {
    public byte[] data;
    public long timestamp;
    public String label;
    public double value;
    public float scale;
}
