/*
 * Shows the forgot-username screen, where the parent enters an email address and taps the button.
 * The presenter reports back through progress, success, error or no-connection calls, drawn into a
 * shared status area. onCreateView binds the layout's views before it calls the presenter's
 * onStart, so the presenter can update the screen straight away. Editing the email field resets
 * the screen to its input state, and the close button ends the host activity.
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
import com.sydador.android.presentation.presenter.ForgotUsernameContract;

/**
 * Every bound view here is required by its binder, so the view accesses below skip null checks.
 * Any call after onDestroyView() unbinds them throws a NullPointerException.
 */
public class ForgotUsernameFragment extends BaseFragment implements ForgotUsernameContract.View {

  @Bind(R.id.forget_username_title) ImageView forgetUsernameTitle;
  @Bind(R.id.parents_email) AppCompatEditText parentsEmail;
  @Bind(R.id.get_username_btn) AppCompatButton getUsernameButton;
  @Bind(R.id.forgot_progress) ProgressBar progressBar;
  @Bind(R.id.forget_status_cont) LinearLayout errorContainer;
  @Bind(R.id.status_img) ImageView statusImage;
  @Bind(R.id.status_msg_txt) TextView errorMessage;

  /**
   * Must be set through setPresenter before onCreateView runs, since onCreateView, onResume and
   * onPause call it without a null check.
   */
  private ForgotUsernameContract.Presenter presenter;

  /**
   * Create a new instance of
   * {@link com.sydador.android.presentation.view.fragment.ForgotUsernameFragment}
   */
  public static ForgotUsernameFragment newInstance() {
    // No arguments bundle is attached; the presenter is supplied separately.
    ForgotUsernameFragment fragment = new ForgotUsernameFragment();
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
    // Unbinding after super releases the destroyed views, so the presenter has to stop calling
    // view methods from this point on.
    ButterKnife.unbind(this);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View fragmentView = inflater.inflate(R.layout.fragment_forgot_username, container, false);
    ButterKnife.bind(this, fragmentView);
    // Binding comes first because the presenter may call showProgress or the message methods right
    // away, and those read the bound fields.
    this.presenter.onStart();
    return fragmentView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Any change, deletions included, restores the title and makes the status area and spinner
    // INVISIBLE. They keep their space, so the layout does not jump while typing.
    parentsEmail.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        forgetUsernameTitle.setVisibility(View.VISIBLE);
        if (errorContainer.getVisibility() == View.VISIBLE) {
          errorContainer.setVisibility(View.INVISIBLE);
        }
        progressBar.setVisibility(View.INVISIBLE);
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  @OnClick(R.id.get_username_btn)
  public void resendUsernameButtonClick(){
    // Passes the raw text, so an empty field sends "", and no trimming or format check happens in
    // this class.
    String email = parentsEmail.getText().toString();
    presenter.resendUsername(email);
  }

  @OnClick(R.id.forgot_username_close_btn)
  public void closeButtonClick(){
    finishActivity();
  }

  private void finishActivity(){
    // Ends the whole host activity; the fragment must be attached, since getActivity() is
    // dereferenced.
    getActivity().finish();
  }

  @Override
  public void showProgress() {
    // The status area becomes INVISIBLE here rather than GONE, so its space stays reserved beside
    // the spinner.
    if (this.errorContainer.getVisibility() == View.VISIBLE) {
      this.errorContainer.setVisibility(View.INVISIBLE);
    }
    this.progressBar.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideProgress() {
    // GONE takes the spinner out of the layout; the next text edit sets it back to INVISIBLE.
    this.progressBar.setVisibility(View.GONE);
  }

  @Override
  public void showSuccessMessage(String message) {
    // Success and error differ only in image and text color: forgot_email with blue here,
    // forgot_lemon with pink in showErrorMessage.
    this.forgetUsernameTitle.setVisibility(View.INVISIBLE);
    this.errorContainer.setVisibility(View.VISIBLE);
    this.statusImage.setVisibility(View.VISIBLE);
    this.statusImage.setImageDrawable(getResources().getDrawable(R.drawable.forgot_email));
    this.errorMessage.setText(message);
    this.errorMessage.setTextColor(getResources().getColor(R.color.blue_txt));
  }

  @Override
  public void showErrorMessage(String errorMessage) {
    this.forgetUsernameTitle.setVisibility(View.INVISIBLE);
    this.errorContainer.setVisibility(View.VISIBLE);
    this.statusImage.setVisibility(View.VISIBLE);
    this.statusImage.setImageDrawable(getResources().getDrawable(R.drawable.forgot_lemon));
    this.errorMessage.setText(errorMessage);
    this.errorMessage.setTextColor(getResources().getColor(R.color.pink_txt));
  }

  @Override
  public void setPresenter(ForgotUsernameContract.Presenter presenter) {
    // Fails fast with a NullPointerException on a null presenter.
    this.presenter = Preconditions.checkNotNull(presenter);
  }

  @Override
  public Context getContext() {
    // Returns the application context; showNoInternet reads its string through this but anchors
    // the toast to the activity.
    return getActivity().getApplicationContext();
  }

  @Override
  public void showNoInternet() {
    Toast.makeText(getActivity(), getContext().getString(R.string.exception_message_no_connection),
        Toast.LENGTH_SHORT).show();
  }
}
