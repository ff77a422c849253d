/*
 * Wires the forgot-password fragment's fields and click handlers to the views of an inflated
 * layout, then clears those fields again on unbind. For each id, bind looks the view up through
 * the finder, casts it to the field's type and assigns it. Only the reset button and the close
 * button are looked up as required. Every other field is left null when its id is absent from the
 * layout. unbind is meant to run once the views are gone, so the fragment holds no references to
 * them.
 */
package com.sydador.android.presentation.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tocaboca.sydador.R;

public class ForgotPasswordFragment$$ViewBinder<T extends com.sydador.android.presentation.view.fragment.ForgotPasswordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // An optional lookup returns null for a missing id instead of throwing, which is why the
    // fragment null-checks this field and the other optional ones.
    view = finder.findOptionalView(source, R.id.forget_password_title, null);
    target.forgetPasswordTitle = finder.castView(view, R.id.forget_password_title, "field 'forgetPasswordTitle'");
    view = finder.findOptionalView(source, R.id.parents_username, null);
    target.parentsUsername = finder.castView(view, R.id.parents_username, "field 'parentsUsername'");
    // This lookup is required: a missing reset button fails binding here, and the description
    // names the handler it was needed for.
    view = finder.findRequiredView(source, R.id.reset_password_btn, "method 'resetPasswordButtonClick'");
    target.resetPasswordButton = finder.castView(view, R.id.reset_password_btn, "field 'resetPasswordButton'");
    // The debouncing listener drops a rapid second tap, so one press sends one reset request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View view) {
        target.resetPasswordButtonClick();
      }
    });
    view = finder.findOptionalView(source, R.id.forgot_progress, null);
    target.progressBar = finder.castView(view, R.id.forgot_progress, "field 'progressBar'");
    view = finder.findOptionalView(source, R.id.forget_status_cont, null);
    target.errorContainer = finder.castView(view, R.id.forget_status_cont, "field 'errorContainer'");
    view = finder.findOptionalView(source, R.id.status_img, null);
    target.statusImage = finder.castView(view, R.id.status_img, "field 'statusImage'");
    view = finder.findOptionalView(source, R.id.status_msg_txt, null);
    target.errorMessage = finder.castView(view, R.id.status_msg_txt, "field 'errorMessage'");
    // The close button only gets a click handler and is stored in no field, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.forgot_password_close_btn, "method 'closeButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View view) {
        target.closeButtonClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.forgetPasswordTitle = null;
    target.parentsUsername = null;
    target.resetPasswordButton = null;
    target.progressBar = null;
    target.errorContainer = null;
    target.statusImage = null;
    target.errorMessage = null;
  }
}
