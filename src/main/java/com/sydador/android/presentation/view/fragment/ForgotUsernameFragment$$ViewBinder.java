/*
 * Wires the forgot-username fragment's fields and click handlers to the views of an inflated
 * layout, and clears the fields on unbind. Every lookup here is required, so binding fails at once
 * if any id is missing from the layout. That is what lets the fragment use its fields without null
 * checks between bind and unbind. unbind runs once the fragment's view is destroyed.
 */
package com.sydador.android.presentation.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tocaboca.sydador.R;

public class ForgotUsernameFragment$$ViewBinder<T extends com.sydador.android.presentation.view.fragment.ForgotUsernameFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup throws when the id is absent, and the description names the field that
    // needed it.
    view = finder.findRequiredView(source, R.id.parents_email, "field 'parentsEmail'");
    target.parentsEmail = finder.castView(view, R.id.parents_email, "field 'parentsEmail'");
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.get_username_btn, "field 'getUsernameButton' and method 'resendUsernameButtonClick'");
    target.getUsernameButton = finder.castView(view, R.id.get_username_btn, "field 'getUsernameButton'");
    // The debouncing listener drops a rapid second tap, so one press triggers a single resend
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View view) {
        target.resendUsernameButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.forgot_progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.forgot_progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.forget_username_title, "field 'forgetUsernameTitle'");
    target.forgetUsernameTitle = finder.castView(view, R.id.forget_username_title, "field 'forgetUsernameTitle'");
    view = finder.findRequiredView(source, R.id.forget_status_cont, "field 'errorContainer'");
    target.errorContainer = finder.castView(view, R.id.forget_status_cont, "field 'errorContainer'");
    view = finder.findRequiredView(source, R.id.status_img, "field 'statusImage'");
    target.statusImage = finder.castView(view, R.id.status_img, "field 'statusImage'");
    view = finder.findRequiredView(source, R.id.status_msg_txt, "field 'errorMessage'");
    target.errorMessage = finder.castView(view, R.id.status_msg_txt, "field 'errorMessage'");
    // The close button gets only a click handler and is kept in no field, so unbind clears just
    // the seven stored fields.
    view = finder.findRequiredView(source, R.id.forgot_username_close_btn, "method 'closeButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View view) {
        target.closeButtonClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the destroyed view hierarchy.
    target.parentsEmail = null;
    target.getUsernameButton = null;
    target.progressBar = null;
    target.forgetUsernameTitle = null;
    target.errorContainer = null;
    target.statusImage = null;
    target.errorMessage = null;
  }
}
