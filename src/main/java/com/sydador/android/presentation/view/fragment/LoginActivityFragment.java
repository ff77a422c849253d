/*
 * Shows the login form, checks the entered username and password, and passes a non-blank pair to
 * the presenter. The presenter answers through the LoginContract.View callbacks, which show
 * progress or errors or open the next activity. setPresenter must be called before onCreateView,
 * which binds the views, listens for the soft keyboard and calls presenter.onStart. If the
 * arguments carry credentials, onViewCreated fills the fields and submits them at once. The views
 * are null after onDestroyView, and several callbacks guard against that.
 */
package com.sydador.android.presentation.view.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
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
import com.sydador.android.presentation.presenter.LoginContract;
import com.sydador.android.presentation.view.activity.ForgotPasswordActivity;
import com.sydador.android.presentation.view.activity.ForgotUsernameActivity;
import com.sydador.android.presentation.view.activity.PlayerActivity;
import com.sydador.android.presentation.view.activity.SignUpActivity;
import com.sydador.android.presentation.view.activity.WelcomeActivity;
import com.sydador.android.util.KeyboardHelper;
import com.sydador.android.util.Log;
import com.sydador.android.util.SoundManager;


public class LoginActivityFragment extends BaseFragment implements LoginContract.View,KeyboardHelper.OnKeyboardShowListener {

    /**
     * This view is optional in the layout and serves only as the view watched for keyboard
     * changes.
     */
    @Bind(R.id.login_parent_container)
    FrameLayout loginParentContainer;

    /**
     * This form is optional in the layout, so the keyboard handler checks it for null before
     * moving it.
     */
    @Bind(R.id.login_form)
    LinearLayout loginForm;

    @Bind(R.id.email)
    AppCompatEditText emailEditText;

    @Bind(R.id.forgot_email)
    ImageView forgotEmail;

    @Bind(R.id.password)
    AppCompatEditText passwordEditText;

    @Bind(R.id.forgot_password)
    ImageView forgotPassword;

    @Bind(R.id.login_close_btn)
    ImageView loginCloseButton;

    @Bind(R.id.login_btn)
    AppCompatButton loginButton;

    @Bind(R.id.login_progress)
    ProgressBar loginProgressBar;

    /**
     * Declared as a plain View because only its visibility is ever changed.
     */
    @Bind(R.id.error_username_required)
    View error_username_required;

     /**
      * A TextView because showInfoMessage also writes presenter text into it.
      */
     @Bind(R.id.error_username_not_valid)
    TextView error_username_not_valid;

    @Bind(R.id.error_password_required)
    View error_password_required;

    /**
     * Set by loginButtonClick and by onViewCreated from the arguments, and null until one of them
     * runs.
     */
    private String username;
    private String password;
    /**
     * Set through setPresenter, which rejects null. onCreateView calls presenter.onStart, so the
     * presenter must be set before the view is created.
     */
    private LoginContract.Presenter presenter;
    /**
     * A null bundle skips the automatic login in onViewCreated. A bundle with username and
     * password fills the form and submits it.
     */
    public static LoginActivityFragment newInstance(Bundle bundle) {
        LoginActivityFragment fragment =new LoginActivityFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        presenter.onStop();
    }

    @Override
    public void onPause() {

        super.onPause();
        presenter.onResume();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public Context getContext() {
        // Returns the application context, not the activity. Code here that needs the host
        // context, such as the dialog builder and the intents, calls super.getContext() to bypass
        // this override.
        return getActivity().getApplicationContext();
    }

    @Override
    public void showNoInternet() {
        AlertDialog.Builder builder = new AlertDialog.Builder(super.getContext());
        // Get the layout inflater
        LayoutInflater inflater = this.getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.no_internet_layout, null);
        builder.setView(view);
        final AlertDialog alert = builder.create();
        ImageView closeBtn = (ImageView) view.findViewById(R.id.internet_close_btn);
        closeBtn.setOnClickListener(v -> dismissDialog(alert,v));
        // With cancelable off, back and outside taps do nothing, so the close image is the only
        // shown way to dismiss the dialog.
        alert.setCancelable(false);
        alert.show();
    }

    private static void dismissDialog(AlertDialog alert, View v) {
        alert.dismiss();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle outState) {
        super.onActivityCreated(outState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.info("LoginActivityFragment", "onCreateView");
        // attachToRoot is false because the fragment's container adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, view);
        // Binding on the previous line must come first, since this line reads
        // loginParentContainer.
        KeyboardHelper.addKeyboardListener(loginParentContainer, this);
        presenter.onStart();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.info("LoginActivityFragment", "onViewCreated");
        super.onViewCreated(view, savedInstanceState);

        // Both the Enter key and the IME Done action on the password field submit the form.
        passwordEditText.setOnEditorActionListener((v, actionId, event) -> handleEditorAction(v,actionId,event));

        // Credentials passed as arguments trigger an immediate login attempt
        Bundle args = getArguments();
        if (args != null) {
            // A missing key gives null, and setText(null) leaves the field empty. loginButtonClick
            // then finds an empty field and shows the required error instead of logging in.
            username = args.getString("username", null);
            emailEditText.setText(username);
            Log.info("LoginActivityFragment", "param username: " + username);
             password = args.getString("password", null);
            passwordEditText.setText(password);
            Log.info("LoginActivityFragment", "param password: <hidden>");
            loginButtonClick();
        }

    }

    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                || (actionId == EditorInfo.IME_ACTION_DONE)) {
            Log.info("LoginActivityFragment", "Login IMEOptions");
            loginButtonClick();
        }
        // Returns false in every case, so the editor's default action handling still runs after
        // the submit.
        return false;
    }


    @OnClick(R.id.login_btn)
    public void loginButtonClick(){


        SoundManager.playSound("login_button");
        // All three error views are reset first so that only errors from this submit stay visible.
        error_password_required.setVisibility(View.INVISIBLE);
        error_username_not_valid.setVisibility(View.INVISIBLE);
        error_username_required.setVisibility(View.GONE);

        // These fields keep the last submitted text. They are forwarded later to SignUpActivity in
        // showPaymentScreen and showEmailVerification.
        username = emailEditText.getText().toString();
        password = passwordEditText.getText().toString();

        // The blank checks use trim, so a field of only spaces counts as empty. For "  " and "pw",
        // the username error shows and the presenter is not called. The not-valid text is set to
        // GONE so it takes no space next to the required error.
        if (username.trim().length()==0) {
            error_username_required.setVisibility(View.VISIBLE);
            error_username_not_valid.setVisibility(View.GONE);
        }
        if (password.trim().length()==0) {
            error_password_required.setVisibility(View.VISIBLE);
        }

        // Both checks above run before this one, so every blank field is flagged and not just the
        // first.
        if ((username.trim().length() != 0) && (password.trim().length() !=0)) {
             presenter.login(username,password);
        }
    }

    @OnClick(R.id.login_close_btn)
    public void closeLoginButtonClick(){
        SoundManager.playSound("close_button");
        Intent playerIntent = new Intent(super.getContext(), PlayerActivity.class);
        startActivity(playerIntent);
        // presenter.initialize follows each move away from the form, here and in
        // showProfileSelection, showPaymentScreen, showEmailVerification and showGenericError.
        presenter.initialize();
    }

    @OnClick(R.id.forgot_email)
    public void forgotUsernameClick() {
        Intent forgotUsername = new Intent(super.getContext(), ForgotUsernameActivity.class);
        startActivity(forgotUsername);

    }

    @OnClick(R.id.forgot_password)
    public void forgotPasswordClick(){
        Intent forgotPassword = new Intent(super.getContext(), ForgotPasswordActivity.class);
        startActivity(forgotPassword);
    }

    @Override
    public void showProgress() {
        // Views are nulled by ButterKnife.unbind in onDestroyView(). Presenter callbacks arriving after that
        // must not touch them.
        if (loginProgressBar != null) {
            loginProgressBar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void hideProgress() {

        // Uses the same null guard as showProgress, which lets showInitialState call it after the
        // views are gone.
        if (loginProgressBar != null) {
            loginProgressBar.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void showProfileSelection() {
        final Intent profileIntent = new Intent(getActivity(), WelcomeActivity.class);
        profileIntent.putExtra("profile_intent", "select_profile");
        startActivity(profileIntent);
        presenter.initialize();
    }

    @Override
    public void showInfoMessage(String errorMessage) {

        // Any presenter message reuses the not-valid view. Clearing its background leaves only the
        // text, and the required errors are hidden so this message stands alone.
        error_username_not_valid.setVisibility(View.VISIBLE);
        error_username_not_valid.setBackground(null);
        error_username_not_valid.setText(errorMessage);
        error_username_required.setVisibility(View.GONE);
        error_password_required.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showNoNetworkMessage() {
        // getActivity() can be null here, so finish is only called when it returns an activity.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showPaymentScreen(String email, String userID, String name) {
        Intent signUpIntent = new Intent(getActivity(), SignUpActivity.class);
        // display_screen is 3 here and 1 in showEmailVerification. The other extras are identical.
        signUpIntent.putExtra("display_screen", 3);
        signUpIntent.putExtra("email", email);
        signUpIntent.putExtra("userid", userID);
        // The username and password sent here are the fields from the last submit, not values from
        // the presenter.
        signUpIntent.putExtra("username", username);
        signUpIntent.putExtra("password", password);
        startActivity(signUpIntent);
        presenter.initialize();
    }

    @Override
    public void showEmailVerification(String email, String userID, String name) {
        Intent signUpIntent = new Intent(getActivity(), SignUpActivity.class);
        signUpIntent.putExtra("display_screen", 1);
        signUpIntent.putExtra("email", email);
        signUpIntent.putExtra("userid", userID);
        signUpIntent.putExtra("username", username);
        signUpIntent.putExtra("password", password);
        startActivity(signUpIntent);
        presenter.initialize();
    }

    /**
     * Puts the form back as it is first shown: no progress and no field errors. The entered text
     * stays.
     */
    @Override
    public void showInitialState() {
        // Each view is checked separately because this can run after onDestroyView has nulled
        // them.
        hideProgress();
        if (error_password_required != null) {
            error_password_required.setVisibility(View.INVISIBLE);
        }
        if (error_username_not_valid != null) {
            error_username_not_valid.setVisibility(View.INVISIBLE);
        }
        if (error_username_required != null) {
            error_username_required.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGenericError() {
        Toast.makeText(super.getContext(), "You Subscription has ended!", Toast.LENGTH_SHORT).show();
        presenter.initialize();
    }




    // Moves the login form so it stays visible above the soft keyboard
    @Override
    public void onKeyboardVisibilityChanged(boolean keyboardShown) {
        // ViewPropertyAnimator.y sets an absolute position in the parent, not an offset. When the
        // keyboard shows, the form's top animates to -60 px, and when it hides, to 60 px, whatever
        // its layout position was.
        if (keyboardShown) {
            Log.info("LoginActivityFragment", "Keyboard shown");
            // loginForm is optional in the layout and null after unbind, so both branches check
            // it.
            if (loginForm != null) {
                Log.info("LoginActivityFragment", "Move view up");
                loginForm.animate().y(-60);
            }
        } else {
            Log.info("LoginActivityFragment", "Keyboard not shown");
            if (loginForm != null) {
                Log.info("LoginActivityFragment", "Move view down");
                loginForm.animate().y(60);
            }
        }
    }

}
