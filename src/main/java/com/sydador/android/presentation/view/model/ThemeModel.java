/*
 * An immutable value holding one theme's colour string, icon resource, background resource and a
 * flag saying whether the background image is used. The constructor fixes all four, and the
 * getters only read them back.
 */
package com.sydador.android.presentation.view.model;

/**
 * One background theme of the player and camera screens: its colour, the paint icon that stands
 * for it on the paint button, and for pattern themes the background image drawn instead of the
 * colour (-1 for plain colours).
 */
public class ThemeModel {
    private final String color;
    private final int iconResId;
    /**
     * This resource is meaningful only when backgroundImage is true.
     */
    private final int backgroundResId;
    /**
     * Tells a reader whether to draw backgroundResId or the colour.
     */
    private final boolean backgroundImage;

    public ThemeModel(int index, String color, int iconResId, int backgroundResId,
            boolean backgroundImage) {
        this.color = color;
        this.iconResId = iconResId;
        this.backgroundResId = backgroundResId;
        this.backgroundImage = backgroundImage;
    }

    /**
     * The colour as "#RRGGBB".
     */
    public String getColorName() {
        return color;
    }

    public boolean isBackgroundImage() {
        return backgroundImage;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    /**
     * The paint icon that marks this theme's place in the cycle. The player shows it on the phone
     * paint button as the preview of the next theme.
     */
    public int getIconResId() {
        return iconResId;
    }
}
