/*
 * Fills PlayerTopView's two image fields from the inflated layout and clears them again on unbind.
 * Both lookups are optional, so a missing id leaves that field null instead of throwing.
 */
package com.sydador.android.presentation.view.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.tocaboca.sydador.R;

public class PlayerTopView$$ViewBinder<T extends PlayerTopView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findOptionalView(source, R.id.player_face, null);
        target.playerFace = finder.castView(view, R.id.player_face, "field 'playerFace'");
        view = finder.findOptionalView(source, R.id.player_head, null);
        target.playerHead = finder.castView(view, R.id.player_head, "field 'playerHead'");
    }

    /**
     * Runs when PlayerTopView leaves the window and calls ButterKnife.unbind.
     */
    @Override
    public void unbind(T target) {
        target.playerFace = null;
        target.playerHead = null;
    }
}
