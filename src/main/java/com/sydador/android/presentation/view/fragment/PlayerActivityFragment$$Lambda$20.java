package com.sydador.android.presentation.view.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Click listener that hands the captured dialog and the clicked view to dismissInternetAlert, so the
 * handler acts on that exact dialog.
 */
final class PlayerActivityFragment$$Lambda$20 implements View.OnClickListener {
    private final PlayerActivityFragment fragment;
    private final AlertDialog dialog;

    private PlayerActivityFragment$$Lambda$20(PlayerActivityFragment playerActivityFragment, AlertDialog alertDialog) {
        this.fragment = playerActivityFragment;
        this.dialog = alertDialog;
    }

    /**
     * One dialog is bound per instance, so build a new listener for each dialog shown.
     */
    public static View.OnClickListener lambdaFactory$(PlayerActivityFragment playerActivityFragment, AlertDialog alertDialog) {
        return new PlayerActivityFragment$$Lambda$20(playerActivityFragment, alertDialog);
    }

    @Override
    public void onClick(View view) {
        this.fragment.dismissInternetAlert(this.dialog, view);
    }
}
