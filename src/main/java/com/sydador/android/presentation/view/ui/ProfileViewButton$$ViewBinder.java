/*
 * Wires a ProfileViewButton to its three views. It stores each view in the matching field and
 * makes taps on the edit view and the icon call editButtonClick and selectProfileButtonClick. Each
 * lookup is required, so a missing id throws with the quoted field and method names in the
 * message.
 */
package com.sydador.android.presentation.view.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tocaboca.sydador.R;

public class ProfileViewButton$$ViewBinder<T extends ProfileViewButton> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.profile_edit_btn, "field 'editProfileButton' and method 'editButtonClick'");
        target.editProfileButton = view;
        // DebouncingOnClickListener ignores further taps until a reset it posts to the main thread
        // runs, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editButtonClick();
            }
        });
        view = finder.findRequiredView(source, R.id.profile_name, "field 'editProfileTextView'");
        target.editProfileTextView = finder.castView(view, R.id.profile_name, "field 'editProfileTextView'");
        view = finder.findRequiredView(source, R.id.profile_icon, "field 'editProfileImageView' and method 'selectProfileButtonClick'");
        target.editProfileImageView = finder.castView(view, R.id.profile_icon, "field 'editProfileImageView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectProfileButtonClick();
            }
        });
    }

    /**
     * Clears only the fields; the click listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.editProfileButton = null;
        target.editProfileTextView = null;
        target.editProfileImageView = null;
    }
}
