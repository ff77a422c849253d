package com.sydador.android.presentation.view.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Captures only the dialog, never the fragment, so dismissProfileSignUp is static and this
 * listener holds no fragment reference.
 */
final class PlayerActivityFragment$$Lambda$17 implements View.OnClickListener {
    private final AlertDialog dialog;

    private PlayerActivityFragment$$Lambda$17(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    public static View.OnClickListener lambdaFactory$(AlertDialog alertDialog) {
        return new PlayerActivityFragment$$Lambda$17(alertDialog);
    }

    @Override
    public void onClick(View view) {
        PlayerActivityFragment.dismissProfileSignUp(this.dialog, view);
    }
}
