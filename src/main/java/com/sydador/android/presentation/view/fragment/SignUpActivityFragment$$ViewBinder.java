/*
 * Connects a SignUpActivityFragment to the views of its inflated layout and later clears those
 * references. bind looks up each view id in the source, casts it to the field's type and stores it
 * on the target. It then attaches click listeners that forward to the fragment's handler methods,
 * and unbind nulls the stored fields again. ButterKnife.bind in the fragment's onCreateView and
 * ButterKnife.unbind in its onDestroyView reach this class, so the fields hold views only between
 * those two calls.
 */
package com.sydador.android.presentation.view.fragment;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tocaboca.sydador.R;
import com.sydador.android.presentation.view.ui.CustomEditText;

/**
 * Typed on T so it also serves subclasses of the fragment. Each description string names the
 * fragment field or method, and that name appears in the error when a required view is missing.
 */
public class SignUpActivityFragment$$ViewBinder<T extends com.sydador.android.presentation.view.fragment.SignUpActivityFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener has to be attached right after its
    // own lookup, before the next lookup overwrites view.
    View view;
    // findRequiredView throws when the id is absent from source, so the layout must contain every
    // id looked up this way; castView then checks the view against the field's type.
    view = finder.findRequiredView(source, R.id.error_cont, "field 'errorContainer'");
    target.errorContainer = finder.castView(view, R.id.error_cont, "field 'errorContainer'");
    view = finder.findRequiredView(source, R.id.signup_progress, "field 'signUpProgressBar'");
    target.signUpProgressBar = finder.castView(view, R.id.signup_progress, "field 'signUpProgressBar'");
    view = finder.findRequiredView(source, R.id.error_msg, "field 'errorMessage'");
    target.errorMessage = finder.castView(view, R.id.error_msg, "field 'errorMessage'");
    view = finder.findRequiredView(source, R.id.layout_term_and_policy, "field 'layoutTermAndPolicy'");
    target.layoutTermAndPolicy = view;
    view = finder.findRequiredView(source, R.id.layout_year, "field 'layoutYear'");
    target.layoutYear = view;
    // Optional lookups return null when the layout lacks the id, and castView passes that null
    // through. dobBackground and the other optional fields can therefore stay null, and code that
    // reads them has to allow for that.
    view = finder.findOptionalView(source, R.id.dobBackground, null);
    target.dobBackground = finder.castView(view, R.id.dobBackground, "field 'dobBackground'");
    view = finder.findRequiredView(source, R.id.year, "field 'yearEditText'");
    target.yearEditText = finder.castView(view, R.id.year, "field 'yearEditText'");
    view = finder.findRequiredView(source, R.id.layout_email, "field 'layoutEmail'");
    target.layoutEmail = view;
    view = finder.findOptionalView(source, R.id.emailBackground, null);
    target.emailBackground = finder.castView(view, R.id.emailBackground, "field 'emailBackground'");
    view = finder.findRequiredView(source, R.id.email, "field 'emailEditText'");
    target.emailEditText = finder.castView(view, R.id.email, "field 'emailEditText'");
    view = finder.findRequiredView(source, R.id.layout_username, "field 'layoutUsername'");
    target.layoutUsername = view;
    view = finder.findOptionalView(source, R.id.usernameBackground, null);
    target.usernameBackground = finder.castView(view, R.id.usernameBackground, "field 'usernameBackground'");
    view = finder.findRequiredView(source, R.id.username, "field 'userNameEditText'");
    target.userNameEditText = finder.castView(view, R.id.username, "field 'userNameEditText'");
    view = finder.findRequiredView(source, R.id.layout_password, "field 'layoutPassword'");
    target.layoutPassword = view;
    view = finder.findOptionalView(source, R.id.passwordBackground, null);
    target.passwordBackground = finder.castView(view, R.id.passwordBackground, "field 'passwordBackground'");
    view = finder.findRequiredView(source, R.id.password, "field 'passwordEditText'");
    target.passwordEditText = finder.castView(view, R.id.password, "field 'passwordEditText'");
    view = finder.findRequiredView(source, R.id.confirm_password, "field 'confirmPasswordEditText'");
    target.confirmPasswordEditText = finder.castView(view, R.id.confirm_password, "field 'confirmPasswordEditText'");
    // The payment container, pricing list and promo views are optional; the fragment checks
    // layoutPayment, pricingRecyclerView and the promo views for null before using them.
    view = finder.findOptionalView(source, R.id.payment_cont, null);
    target.layoutPayment = view;
    view = finder.findOptionalView(source, R.id.paymentBackground, null);
    target.paymentBackground = finder.castView(view, R.id.paymentBackground, "field 'paymentBackground'");
    view = finder.findOptionalView(source, R.id.pricing_options_recyclerview, null);
    target.pricingRecyclerView = finder.castView(view, R.id.pricing_options_recyclerview, "field 'pricingRecyclerView'");
    view = finder.findOptionalView(source, R.id.promo_edittext, null);
    target.promoEditText = finder.castView(view, R.id.promo_edittext, "field 'promoEditText'");
    view = finder.findOptionalView(source, R.id.promo_msg, null);
    target.promoStatusMessage = finder.castView(view, R.id.promo_msg, "field 'promoStatusMessage'");
    view = finder.findOptionalView(source, R.id.promo_edit_done, null);
    target.promoEditDone = finder.castView(view, R.id.promo_edit_done, "field 'promoEditDone'");
    // The promo button listener is attached only when the view exists, because there is nothing to
    // attach it to otherwise.
    if (view != null) {
      // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
      // pass of the main thread, so a quick double tap reaches the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.promoEntered();
        }
      });
    }
    view = finder.findRequiredView(source, R.id.layout_check_email, "field 'layoutCheckEmail'");
    target.layoutCheckEmail = view;
    view = finder.findOptionalView(source, R.id.verifyEmailBackground, null);
    target.verifyEmailBackground = finder.castView(view, R.id.verifyEmailBackground, "field 'verifyEmailBackground'");
    view = finder.findRequiredView(source, R.id.check_email, "field 'checkEmailEditText'");
    target.checkEmailEditText = finder.castView(view, R.id.check_email, "field 'checkEmailEditText'");
    // resendButton is both stored and given a listener; the fragment also calls
    // resendEmailButtonClick itself whenever the verification step is shown.
    view = finder.findRequiredView(source, R.id.resend_email_btn, "field 'resendButton'");
    target.resendButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resendEmailButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.email_has_sent, "field 'emailHasResended'");
    target.emailHasResended = view;
    // From here on the views are looked up only for their listeners, so they get no field and
    // unbind has nothing to clear for them; their descriptions name the method instead of a field.
    view = finder.findRequiredView(source, R.id.signup_close_btn, "method 'signUpCloseButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUpCloseButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.signup_arrow_btn, "method 'signUpButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUpButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.button_back_email, "method 'stepEmailBackButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stepEmailBackButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.button_next_email, "method 'stepEmailNextButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stepEmailNextButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.button_back_username, "method 'stepUserIDBackButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stepUserIDBackButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.already_have_account, "method 'step3AlreadyHaveAccountButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.step3AlreadyHaveAccountButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.button_next_username, "method 'stepUserIDNextButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stepUserIDNextButtonClick();
      }
    });
    // Unlike the other step buttons, the password back button is optional, so its handler cannot
    // be reached in layouts without it.
    view = finder.findOptionalView(source, R.id.button_back_password, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.stepPasswordBackButtonClick();
        }
      });
    }
    view = finder.findRequiredView(source, R.id.button_next_password, "method 'stepPasswordNextButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stepPasswordNextButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.error_close, "method 'closeErrorClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeErrorClick();
      }
    });
  }

  /**
   * Only the stored fields are nulled; the click listeners set in bind stay on their views. Every
   * field assigned in bind is cleared here.
   */
  @Override public void unbind(T target) {
    target.errorContainer = null;
    target.signUpProgressBar = null;
    target.errorMessage = null;
    target.layoutTermAndPolicy = null;
    target.layoutYear = null;
    target.dobBackground = null;
    target.yearEditText = null;
    target.layoutEmail = null;
    target.emailBackground = null;
    target.emailEditText = null;
    target.layoutUsername = null;
    target.usernameBackground = null;
    target.userNameEditText = null;
    target.layoutPassword = null;
    target.passwordBackground = null;
    target.passwordEditText = null;
    target.confirmPasswordEditText = null;
    target.layoutPayment = null;
    target.paymentBackground = null;
    target.pricingRecyclerView = null;
    target.promoEditText = null;
    target.promoStatusMessage = null;
    target.promoEditDone = null;
    target.layoutCheckEmail = null;
    target.verifyEmailBackground = null;
    target.checkEmailEditText = null;
    target.resendButton = null;
    target.emailHasResended = null;
  }
}
