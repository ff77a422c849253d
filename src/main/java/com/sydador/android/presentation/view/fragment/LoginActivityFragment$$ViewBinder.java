/*
 * Wires the login fragment's fields to views in an inflated layout and routes four click handlers
 * to its methods. bind looks up each id under source through the Finder, casts the view to the
 * field's type and stores it on the target. unbind later sets those same twelve fields back to
 * null. bind must run before any bound field is read, and after unbind the fields stay null until
 * bind runs again.
 */
package com.sydador.android.presentation.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tocaboca.sydador.R;

public class LoginActivityFragment$$ViewBinder<T extends LoginActivityFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // These two lookups are optional, so a missing id leaves the field null instead of failing.
    // Code that uses loginForm checks for null for this reason.
    view = finder.findOptionalView(source, R.id.login_parent_container, null);
    target.loginParentContainer = finder.castView(view, R.id.login_parent_container, "field 'loginParentContainer'");
    view = finder.findOptionalView(source, R.id.login_form, null);
    target.loginForm = finder.castView(view, R.id.login_form, "field 'loginForm'");
    // From here on every lookup is required. If the layout has no such id it fails, and the
    // description names the field, plus the method where a click is bound.
    view = finder.findRequiredView(source, R.id.email, "field 'emailEditText'");
    target.emailEditText = finder.castView(view, R.id.email, "field 'emailEditText'");
    view = finder.findRequiredView(source, R.id.forgot_email, "field 'forgotEmail' and method 'forgotUsernameClick'");
    target.forgotEmail = finder.castView(view, R.id.forgot_email, "field 'forgotEmail'");
    // The debouncing listener filters out rapid repeat clicks, so one quick double tap calls
    // forgotUsernameClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotUsernameClick();
      }
    });
    view = finder.findRequiredView(source, R.id.password, "field 'passwordEditText'");
    target.passwordEditText = finder.castView(view, R.id.password, "field 'passwordEditText'");
    view = finder.findRequiredView(source, R.id.forgot_password, "field 'forgotPassword' and method 'forgotPasswordClick'");
    target.forgotPassword = finder.castView(view, R.id.forgot_password, "field 'forgotPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPasswordClick();
      }
    });
    view = finder.findRequiredView(source, R.id.login_close_btn, "field 'loginCloseButton' and method 'closeLoginButtonClick'");
    target.loginCloseButton = finder.castView(view, R.id.login_close_btn, "field 'loginCloseButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeLoginButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginButton' and method 'loginButtonClick'");
    target.loginButton = finder.castView(view, R.id.login_btn, "field 'loginButton'");
    // The login button is bound like the others, so it submits through the same loginButtonClick
    // that the Enter key and the arguments path also call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.login_progress, "field 'loginProgressBar'");
    target.loginProgressBar = finder.castView(view, R.id.login_progress, "field 'loginProgressBar'");
    view = finder.findRequiredView(source, R.id.error_username_required, "field 'error_username_required'");
    // No cast is needed because the field is declared as a plain View.
    target.error_username_required = view;
    view = finder.findRequiredView(source, R.id.error_username_not_valid, "field 'error_username_not_valid'");
    target.error_username_not_valid = finder.castView(view, R.id.error_username_not_valid, "field 'error_username_not_valid'");
    view = finder.findRequiredView(source, R.id.error_password_required, "field 'error_password_required'");
    target.error_password_required = view;
  }

  @Override
  public void unbind(T target) {
    // Clearing every field lets the fragment spot, with a null check, presenter callbacks that
    // arrive after its view is gone.
    target.loginParentContainer = null;
    target.loginForm = null;
    target.emailEditText = null;
    target.forgotEmail = null;
    target.passwordEditText = null;
    target.forgotPassword = null;
    target.loginCloseButton = null;
    target.loginButton = null;
    target.loginProgressBar = null;
    target.error_username_required = null;
    target.error_username_not_valid = null;
    target.error_password_required = null;
  }
}
