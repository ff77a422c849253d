/*
 * Feeds each update from a ValueAnimator to the captured PlayerActivityFragment's
 * updateBackgroundColor. It passes the animator itself so the fragment can read the current
 * animated value.
 */
package com.sydador.android.presentation.view.fragment;

import android.animation.ValueAnimator;

/**
 * ValueAnimator calls this once per animation frame, so work in updateBackgroundColor
 * repeats on every frame.
 */
final class PlayerActivityFragment$$Lambda$19 implements ValueAnimator.AnimatorUpdateListener {
    private final PlayerActivityFragment fragment;

    private PlayerActivityFragment$$Lambda$19(PlayerActivityFragment playerActivityFragment) {
        this.fragment = playerActivityFragment;
    }

    public static ValueAnimator.AnimatorUpdateListener lambdaFactory$(PlayerActivityFragment playerActivityFragment) {
        return new PlayerActivityFragment$$Lambda$19(playerActivityFragment);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator is passed rather than a value, so the fragment decides which animated value
        // or fraction to read.
        this.fragment.updateBackgroundColor(valueAnimator);
    }
}
