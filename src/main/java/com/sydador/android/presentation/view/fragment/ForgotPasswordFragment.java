/*
 * Shows the forgot-password screen, where the parent enters a username and taps reset. The result
 * comes back as progress, success or error states drawn into one shared status area. onCreateView
 * binds the views and then runs the presenter's onStart. After that the presenter drives the
 * screen through the contract's view methods, and any edit in the username field returns the
 * screen to its input state. Each bound view is checked for null before use, because the binder
 * treats all but the reset button as optional and unbind clears them all in onDestroyView.
 */
package com.sydador.android.presentation.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Preconditions;
import com.tocaboca.sydador.R;
import com.sydador.android.presentation.presenter.ForgotPasswordContract;

public class ForgotPasswordFragment extends BaseFragment implements ForgotPasswordContract.View {

  @Bind(R.id.forget_password_title) ImageView forgetPasswordTitle;
  @Bind(R.id.parents_username) AppCompatEditText parentsUsername;
  @Bind(R.id.reset_password_btn) AppCompatButton resetPasswordButton;
  @Bind(R.id.forgot_progress) ProgressBar progressBar;
  @Bind(R.id.forget_status_cont) LinearLayout errorContainer;
  @Bind(R.id.status_img) ImageView statusImage;
  @Bind(R.id.status_msg_txt) TextView errorMessage;

  /**
   * Must be set through setPresenter before onCreateView runs, because onCreateView, onResume and onPause call
   * it without a null check.
   */
  private ForgotPasswordContract.Presenter presenter;

  /**
   * Create a new instance of {@link com.sydador.android.presentation.view.fragment.ForgotPasswordFragment}
   */
  public static ForgotPasswordFragment newInstance() {
    // Created with no arguments bundle; the presenter is supplied separately through setPresenter.
    ForgotPasswordFragment fragment = new ForgotPasswordFragment();
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public void onResume() {
    super.onResume();
    presenter.onStop();
  }

  @Override public void onPause() {
    super.onPause();
    presenter.onResume();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unbinding after super leaves the fields null once the view hierarchy is released. Any later
    // presenter callback then falls through the null checks and does nothing.
    ButterKnife.unbind(this);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View fragmentView = inflater.inflate(R.layout.fragment_forgot_password, container, false);
    // Binding must come before presenter.onStart, because the presenter may call showProgress or
    // the message methods, and those read these fields.
    ButterKnife.bind(this, fragmentView);
    this.presenter.onStart();
    return fragmentView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    if (parentsUsername != null) {
      // Any change to the text, deletions included, returns the screen to its input state: the
      // title reappears, and the status area and spinner become INVISIBLE. INVISIBLE keeps their
      // space, so the layout does not shift while typing.
      parentsUsername.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          if (forgetPasswordTitle != null) {
            forgetPasswordTitle.setVisibility(View.VISIBLE);
          }
          if (errorContainer != null && errorContainer.getVisibility() == View.VISIBLE) {
            errorContainer.setVisibility(View.INVISIBLE);
          }

          if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
          }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
      });
    }
  }

  @OnClick(R.id.reset_password_btn)
  public void resetPasswordButtonClick(){
    // Stays null when the field is not bound, so the presenter can receive null; an empty field
    // gives "" instead.
    String username = null;
    if (parentsUsername != null) {
      username = parentsUsername.getText().toString();
    }
    presenter.resetPassword(username);
  }

  @OnClick(R.id.forgot_password_close_btn)
  public void closeButtonClick(){
    finishActivity();
  }

  private void finishActivity(){
    // Closes the whole host activity, not just this fragment. The fragment must be attached, since
    // getActivity() is dereferenced.
    getActivity().finish();
  }

  @Override
  public void showProgress() {
    // Collapses the status area to GONE so an earlier result is not shown next to the spinner.
    if (this.errorContainer != null
        && this.errorContainer.getVisibility() == View.VISIBLE) {
      this.errorContainer.setVisibility(View.GONE);
    }
    if (progressBar != null) {
      this.progressBar.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void hideProgress() {
    if (this.progressBar != null) {
      this.progressBar.setVisibility(View.GONE);
    }
  }

  @Override
  public void showSuccessMessage(String message) {
    // Success and error share the same container and text view and differ only in image and text
    // color: forgot_email with blue here, forgot_lemon with pink in showErrorMessage.
    if (this.forgetPasswordTitle != null) {
      this.forgetPasswordTitle.setVisibility(View.INVISIBLE);
    }

    if (this.errorContainer != null) {
      this.errorContainer.setVisibility(View.VISIBLE);
    }

    if (this.statusImage != null) {
      this.statusImage.setVisibility(View.VISIBLE);
      this.statusImage.setImageDrawable(getResources().getDrawable(R.drawable.forgot_email));
    }

    if (this.errorMessage != null) {
      this.errorMessage.setText(message);
      this.errorMessage.setTextColor(getResources().getColor(R.color.blue_txt));
    }
  }

  @Override
  public void showErrorMessage(String errorMessage) {
    if (this.forgetPasswordTitle != null) {
      this.forgetPasswordTitle.setVisibility(View.INVISIBLE);
    }

    if (this.errorContainer != null) {
      this.errorContainer.setVisibility(View.VISIBLE);
    }

    if (this.statusImage != null) {
      this.statusImage.setVisibility(View.VISIBLE);
      this.statusImage.setImageDrawable(getResources().getDrawable(R.drawable.forgot_lemon));
    }

    if (this.errorMessage != null) {
      this.errorMessage.setText(errorMessage);
      this.errorMessage.setTextColor(getResources().getColor(R.color.pink_txt));
    }
  }

  @Override
  public void setPresenter(ForgotPasswordContract.Presenter presenter) {
    // Rejects null with a NullPointerException at set time, rather than failing later inside a
    // lifecycle callback.
    this.presenter = Preconditions.checkNotNull(presenter);
  }

  @Override
  public Context getContext() {
    // Returns the application context instead of the activity. The fragment must be attached,
    // because getActivity() is dereferenced.
    return getActivity().getApplicationContext();
  }

  @Override
  public void showNoInternet() {
    // The toast is anchored to the activity, while its message text is read through getContext().
    Toast.makeText(getActivity(), getContext().getString(R.string.exception_message_no_connection),
        Toast.LENGTH_SHORT).show();
  }
}
