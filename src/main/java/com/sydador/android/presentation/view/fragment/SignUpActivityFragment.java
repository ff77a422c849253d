/*
 * Drives a six-step sign-up screen (birth year, email, username, password, payment, email
 * verification) inside one inflated layout by showing one step's container and hiding the others,
 * with currentScreen recording the step that is up. Button handlers read the fields, have the
 * presenter turn them into error bits, and pass valid input to the presenter; results come back
 * through the SignUpContract.View methods such as showUsernameStep, onRegistrationToken,
 * onAccountCreated and showEmailVerificationStep. setPresenter has to run before onCreateView,
 * which calls presenter.onStart, and setActivity before showNoInternet. The step and entered
 * values are saved, restored in onCreateView, and redrawn by onViewCreated. The host activity, as
 * OnPaymentListener, receives the new user id and the chosen subscription.
 */
package com.sydador.android.presentation.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Preconditions;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.tocaboca.sydador.R;
import com.sydador.android.data.entity.SubscriptionEntity;
import com.sydador.android.presentation.presenter.SignUpContract;
import com.sydador.android.presentation.view.activity.LoginActivity;
import com.sydador.android.presentation.view.activity.PlayerActivity;
import com.sydador.android.presentation.view.activity.SignUpActivity;
import com.sydador.android.presentation.view.ui.CustomEditText;
import com.sydador.android.presentation.view.ui.adapters.PricingOptionsAdapter;
import com.sydador.android.util.AlertDialogUtils;
import com.sydador.android.util.Log;
import com.sydador.android.util.billing.Purchase;

import java.util.List;

public class SignUpActivityFragment extends BaseFragment implements SignUpContract.View
{
    /**
     * Set only through setActivity and used only by showNoInternet to inflate its dialog layout,
     * so that method needs setActivity to have run.
     */
    private SignUpActivity activity;

    /**
     * The view fields are filled by ButterKnife.bind in onCreateView and nulled in onDestroyView.
     * The binder treats the step backgrounds, payment container, pricing list and promo views as
     * optional, so these may be null for some layouts.
     */
    @Bind(R.id.error_cont)
    CardView errorContainer;
    @Bind(R.id.signup_progress)
    ProgressBar signUpProgressBar;
    @Bind(R.id.error_msg)
    TextView errorMessage;
    @Bind(R.id.promo_msg)
    TextView promoStatusMessage;
    @Bind(R.id.promo_edittext)
    EditText promoEditText;

    @Bind(R.id.promo_edit_done)
    ImageView promoEditDone;

    @Bind(R.id.pricing_options_recyclerview)
    RecyclerView pricingRecyclerView;

    @Bind(R.id.layout_term_and_policy)
    View layoutTermAndPolicy;

    @Bind(R.id.layout_year)
    View layoutYear;

    @Bind(R.id.dobBackground)
    ImageView dobBackground;

    @Bind(R.id.year)
    CustomEditText yearEditText;

    @Bind(R.id.layout_email)
    View layoutEmail;

    @Bind(R.id.emailBackground)
    ImageView emailBackground;

    @Bind(R.id.email)
    CustomEditText emailEditText;

    @Bind(R.id.layout_username)
    View layoutUsername;

    @Bind(R.id.usernameBackground)
    ImageView usernameBackground;

    @Bind(R.id.username)
    CustomEditText userNameEditText;

    @Bind(R.id.layout_password)
    View layoutPassword;

    @Bind(R.id.passwordBackground)
    ImageView passwordBackground;

    @Bind(R.id.password)
    CustomEditText passwordEditText;

    @Bind(R.id.confirm_password)
    CustomEditText confirmPasswordEditText;

    @Bind(R.id.payment_cont)
    View layoutPayment;

    @Bind(R.id.paymentBackground)
    ImageView paymentBackground;

    @Bind(R.id.layout_check_email)
    View layoutCheckEmail;

    @Bind(R.id.verifyEmailBackground)
    ImageView verifyEmailBackground;

    @Bind(R.id.check_email)
    CustomEditText checkEmailEditText;

    @Bind(R.id.resend_email_btn)
    View resendButton;

    @Bind(R.id.email_has_sent)
    View emailHasResended;

    /**
     * Assigned through setPresenter and used without null checks, so it has to be set before the
     * view is created.
     */
    private SignUpContract.Presenter presenter;

    /**
     * Index of the visible step, 0 to 5, matching the constants below and the switch in
     * onViewCreated. It is saved under display_screen, but the arguments reuse that key with other
     * numbers: there 1 means verification and 3 means payment, while saved state stores 5 and 4
     * for them.
     */
    private int currentScreen = 0;

    /**
     * Step numbers that each show method writes into currentScreen; they must stay equal to the
     * case labels of the switch in onViewCreated.
     */
    private int dobScreen = 0;

    private int emailScreen  = 1;


    private int usernameScreen = 2;
    private int passwordScreen = 3;
    private int paymentScreen = 4;
    private int emailVerifyScreen = 5;

    /**
     * Values carried from step to step and into saved state. email and username are stored when
     * Next is pressed, before validation; password only once both password fields pass
     * comparePasswords; userId when the account is created. Missing arguments set them to empty
     * strings.
     */
    private String username;
    private String email;
    private String password;
    private String userId;

    /**
     * Set by the step methods, saved and restored, but the step to show is chosen from
     * currentScreen and not from these flags.
     */
    private boolean checkEmailScreen = false;
    private boolean showPaymentScreen = false;
    /**
     * Set only from the arguments (display_screen 2) and never saved. It survives configuration
     * changes because the instance is retained in onCreate. When true, closeSignUp does not start
     * PlayerActivity.
     */
    private boolean fromPlayer;

    private PricingOptionsAdapter pricingAdapter;

    /**
     * The latest promo or purchase progress dialog. Each new dialog replaces the reference;
     * showNoInternet, showSubscriptionsWithMessage, showPromoCodeError and
     * showEmailVerificationStep dismiss it if it is showing.
     */
    private ProgressDialog progressDialog;

    /**
     * The host activity when it implements OnPaymentListener; both uses check it for null first.
     */
    OnPaymentListener paymentListener;

    /**
     * On a first start, onViewCreated reads display_screen, email, userid, username and password
     * from these arguments.
     */
    public static SignUpActivityFragment newInstance(Bundle args) {
        SignUpActivityFragment frag = new SignUpActivityFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps the presenter, activity, fromPlayer and the step fields
        // across configuration changes, while the views are inflated and bound again in
        // onCreateView.
        setRetainInstance(true);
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
    public void onDestroy() {
        super.onDestroy();
        presenter.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here the bound fields are null until the next onCreateView binds them again.
        ButterKnife.unbind(this);
    }

    @Override
    public void setPresenter(SignUpContract.Presenter presenter)
    {
        // checkNotNull throws NullPointerException for a null presenter, so a missing presenter
        // fails here rather than at its first use.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public Context getContext() {
        // Dereferences getActivity(), so the fragment must be attached. The AlertDialog builders,
        // Picasso loads and intents in this class all get the application context returned here.
        return getActivity().getApplicationContext();
    }

    /**
     * Dismisses any promo or purchase progress dialog, then shows the no-internet dialog. That
     * dialog cannot be cancelled and closes only through its close button. onRegistrationToken
     * calls this when no token arrives.
     */
    @Override
    public void showNoInternet()
    {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        View dialogView = activity.getLayoutInflater().inflate(R.layout.no_internet_layout, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog internetAlert = dialogBuilder.create();
        ImageView closeBtn = (ImageView) dialogView.findViewById(R.id.internet_close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                internetAlert.dismiss();
            }
        });
        internetAlert.setCancelable(false);
        internetAlert.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View signUpView = inflater.inflate(R.layout.fragment_signup, container, false);
        // Binding has to come before loadBackgroundImages, which writes into the bound background
        // views.
        ButterKnife.bind(this, signUpView);

        loadBackgroundImages();

        // Runs on every view creation, including after a configuration change, and before any
        // saved values are read.
        presenter.onStart();

        if (savedInstanceState != null)
        {
            Log.info("SignUpActivityFragment", "savedInstanceState is not NULL");
            // These values feed the switch in onViewCreated, which skips the arguments in this
            // case; for example a saved display_screen of 3 reopens the password step.
            currentScreen = savedInstanceState.getInt("display_screen");
            userId = savedInstanceState.getString("userid");
            username = savedInstanceState.getString("username");
            password = savedInstanceState.getString("password");
            email = savedInstanceState.getString("email");
            // The key contains a space and must match the key written in onSaveInstanceState exactly, or the flag
            // restores as false.
            showPaymentScreen = savedInstanceState.getBoolean("show_ payment_screen");
            checkEmailScreen = savedInstanceState.getBoolean("check_email_screen");
            Log.info("SignUpActivityFragment", userId + " " + username + " " + email
                        + " " + showPaymentScreen + " " + checkEmailScreen);
        }

        return signUpView;
    }

    /**
     * Loads one background per step. Large screens get the tablet drawables, except the year step,
     * which uses the same drawable for both, and they do not chain centerCrop(). With NO_CACHE and
     * NO_STORE, none of these is read from or kept in Picasso's memory cache.
     */
    private void loadBackgroundImages()
    {
        if (!isLargeScreen())
        {
            // Picasso's into rejects a null ImageView, so each step background must exist in the
            // layout even though the binder looks them up as optional.
            Picasso.with(getContext()).load(R.drawable.bg_signup_splash).fit().centerCrop()
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(dobBackground);
        }
        else
        {
            Picasso.with(getContext()).load(R.drawable.bg_signup_splash).fit()
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(dobBackground);
        }


        if (!isLargeScreen())
        {
            Picasso.with(getContext()).load(R.drawable.bg_email).fit().centerCrop()
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(emailBackground);
        }
        else
        {
            Picasso.with(getContext()).load(R.drawable.bg_email_tablet).fit()
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(emailBackground);
        }

        if (!isLargeScreen())
        {
            Picasso.with(getContext()).load(R.drawable.bg_username).fit().centerCrop()
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(usernameBackground);
        }
        else
        {
            Picasso.with(getContext()).load(R.drawable.bg_username_tablet).fit()
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(usernameBackground);
        }

        if (!isLargeScreen())
        {
            Picasso.with(getContext()).load(R.drawable.bg_password).fit().centerCrop()
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(passwordBackground);
        }
        else
        {
            Picasso.with(getContext()).load(R.drawable.bg_password_tablet).fit()
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(passwordBackground);
        }

        if (!isLargeScreen())
        {
            Picasso.with(getContext()).load(R.drawable.bg_payment).fit().centerCrop()
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(paymentBackground);
        }
        else
        {
            Picasso.with(getContext()).load(R.drawable.bg_payment_tablet).fit()
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(paymentBackground);
        }

        if (!isLargeScreen())
        {
            Picasso.with(getContext()).load(R.drawable.bg_verifyemail).fit().centerCrop()
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(verifyEmailBackground);
        }
        else
        {
            Picasso.with(getContext()).load(R.drawable.bg_verifyemail_tablet).fit()
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(verifyEmailBackground);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments decide the starting step. display_screen 1 opens the email-verification step and 3 opens
        // the payment step. A value of 2 only marks the flow as started from the player. 0 or an
        // absent key leaves currentScreen unchanged.
        Bundle args = getArguments();
        if (args != null && savedInstanceState == null) {
            Log.info("SignUpActivityFragment", "Found Bundle Args");
            // Example: display_screen 3 gives checkEmailScreen false, fromPlayer false,
            // showPaymentScreen true and currentScreen 4, so the switch below calls
            // showPaymentScreen(). These numbers differ from the ones onSaveInstanceState stores.
            checkEmailScreen = (1 == args.getInt("display_screen", 0));
            if (checkEmailScreen)
                currentScreen = emailVerifyScreen;
            fromPlayer = (2 == args.getInt("display_screen", 0));
            showPaymentScreen = (3 == args.getInt("display_screen", 0));
            if (showPaymentScreen)
                currentScreen = paymentScreen;
            // Missing strings become empty rather than null. Values restored in onCreateView are
            // kept, since the arguments are read only on a first start.
            email = args.getString("email", "");
            userId = args.getString("userid", "");
            username = args.getString("username", "");
            password = args.getString("password", "");
        }

        // A new adapter is made on every view creation, and its click listener is set even when
        // the layout has no pricing list.
        pricingAdapter = new PricingOptionsAdapter();
        if (pricingRecyclerView != null)
        {
            pricingRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            pricingRecyclerView.setAdapter(pricingAdapter);
        }
        pricingAdapter.setOnItemClickListener(new PricingOptionsAdapter.onItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                onSubscriptionClicked(view, position);
            }
        });

        // Rebuilds the visible step from currentScreen, and each called method sets currentScreen
        // to the same value again. Numbers outside 0..5 fall back to the year step. Restoring into
        // step 4 repeats onUserCreated and presenter.loadSubscriptions, and restoring into step 5
        // repeats presenter.sendVerificationEmail.
        switch (currentScreen)
        {
            case 0:
                showDobScreen();
                break;
            case 1:
                showEmailStep();
                break;
            case 2:
                showUsernameStep();
                break;
            case 3:
                showPasswordStep();
                break;
            case 4:
                showPaymentScreen();
                break;
            case 5:
                showEmailVerificationStep();
                break;
            default:
                showDobScreen();
                break;
        }
    }

    /**
     * Asks for confirmation before anything is selected; the entity is held in a final local so
     * the Continue listener can use it.
     */
    private void onSubscriptionClicked(View view, int position)
    {
        // position comes from the adapter's own click, so getItem reads the list that
        // showSubscriptions or showSubscriptionsWithMessage last set.
        final SubscriptionEntity subscriptionEntity = pricingAdapter.getItem(position);
        Log.info("SignUpActivityFragment", "Subscription Clicked: " + subscriptionEntity.toString());
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Confirm Subscription")
                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Continue passes the chosen subscription to presenter.selectSubscription.
                        onSubscriptionConfirmed(subscriptionEntity, dialog, which);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel closes the dialog without selecting anything.
                        onCancelClicked(dialog, which);
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void onSubscriptionConfirmed(SubscriptionEntity entity, DialogInterface dialog, int which)
    {
        presenter.selectSubscription(entity);
    }

    private static void onCancelClicked(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the host does not implement OnPaymentListener the cast throws, the error is
            // logged, and paymentListener keeps its earlier value, which is null on a first
            // attach; onUserCreated and onSubscriptionSelected are then not sent.
            paymentListener = (OnPaymentListener) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
            Log.debug("SignUpActivityFragment", "Activity must implement OnPaymentListener");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Keys must match those read in onCreateView. display_screen here holds currentScreen, 0
        // to 5.
        outState.putInt("display_screen", currentScreen);
        outState.putString("userid", userId);
        outState.putString("username", username);
        outState.putString("password", password);
        outState.putString("email", email);
        outState.putBoolean("show_ payment_screen", showPaymentScreen);
        outState.putBoolean("check_email_screen", checkEmailScreen);

        super.onSaveInstanceState(outState);
    }

    public void setActivity(SignUpActivity activity) {
        this.activity = activity;
    }

    @OnClick(R.id.signup_close_btn)
    public void signUpCloseButtonClick()
    {
        closeSignUp();
    }

    @OnClick(R.id.signup_arrow_btn)
    public void signUpButtonClick()
    {
        // validateYear returns error bits, and bit 0x10 marks a bad year. A valid year leaves the
        // screen unchanged here; the email step appears when showEmailStep is called.
        String userYear = yearEditText.getText().toString();
        int errorCodes =  presenter.validateYear(userYear);
        if ((errorCodes & 0x10) != 0)
        {
            yearEditText.setError(getString(R.string.text_signup_year_not_valid));
        }
    }

    private void showDobScreen()
    {
        Log.info("SignUpActivityFragment" , "showDOBScreen");
        // Hides every other step container; layoutPayment is checked because the binder may leave
        // it null.
        currentScreen = dobScreen;
        layoutYear.setVisibility(View.VISIBLE);
        if (layoutPayment != null)
            layoutPayment.setVisibility(View.GONE);
        layoutTermAndPolicy.setVisibility(View.GONE);
        layoutEmail.setVisibility(View.GONE);
        layoutUsername.setVisibility(View.GONE);
        layoutPassword.setVisibility(View.GONE);
        layoutCheckEmail.setVisibility(View.GONE);
    }

    @Override
    public void showEmailStep()
    {
        Log.info("SignUpActivityFragment" , "showEmailPage");
        // Only the year container is hidden before the terms and email containers are shown;
        // containers of later steps are left as they are.
        currentScreen = emailScreen;
        if (yearEditText != null)
            yearEditText.setError("");
        if (layoutYear != null)
            layoutYear.setVisibility(View.GONE);
        if (layoutTermAndPolicy != null)
            layoutTermAndPolicy.setVisibility(View.VISIBLE);
        if (layoutEmail != null)
            layoutEmail.setVisibility(View.VISIBLE);
        // A stored email, from arguments, saved state or an earlier Next, is put back into the
        // field.
        if (email != null && !TextUtils.isEmpty(email))
        {
            emailEditText.setText(email);
        }
    }

    @OnClick(R.id.button_back_email)
    public void stepEmailBackButtonClick()
    {
        if (emailEditText != null)
        {
            // Going back clears the email text but not the email field, so showEmailStep later
            // puts the old value back.
            emailEditText.setText("");
            emailEditText.setError("");
        }

        showDobScreen();
    }

    @OnClick(R.id.button_next_email)
    public void stepEmailNextButtonClick()
    {
        // email is stored before validation, so even a rejected value is kept and saved.
        email = emailEditText.getText().toString();
        int errorCodes = presenter.validateEmail(email);
        // Bit 1 marks an invalid email; a valid one goes to presenter.checkEmailAvailable.
        if ((errorCodes & 1) != 0)
        {
            emailEditText.setError(getString(R.string.text_signup_email_not_valid));
        }
        else
        {
            // The availability answer arrives later through setEmailAvailable; this method does
            // not change the step.
            presenter.checkEmailAvailable(email);
        }
    }

    @Override
    public void setEmailAvailable(boolean isAvailable)
    {
        // An available email leaves the field as it is.
        if (!isAvailable)
        {
            emailEditText.setError(getString(R.string.text_signup_email_used));
        }
    }

    @Override
    public void showUsernameStep()
    {
        Log.info("SignUpActivityFragment" , "showUsernameScreen");
        // Hides the email and terms containers and shows the username one, refilling a stored
        // username.
        currentScreen = usernameScreen;
        if (emailEditText != null)
            emailEditText.setError("");
        if (layoutEmail != null)
            layoutEmail.setVisibility(View.GONE);
        if (layoutUsername != null)
            layoutUsername.setVisibility(View.VISIBLE);
        if (layoutTermAndPolicy != null)
            layoutTermAndPolicy.setVisibility(View.GONE);
        if (username != null && !TextUtils.isEmpty(username))
        {
            userNameEditText.setText(username);
        }
    }

    @OnClick(R.id.button_back_username)
    public void stepUserIDBackButtonClick()
    {
        // showEmailStep does not hide the username layout, so it is hidden here first.
        layoutUsername.setVisibility(View.GONE);
        showEmailStep();
    }

    @OnClick(R.id.already_have_account)
    public void step3AlreadyHaveAccountButtonClick()
    {
        // Starts login with no extras, unlike showEmailVerified, and then finishes the sign-up
        // activity.
        Intent loginIntent = new Intent(getContext(), LoginActivity.class);
        startActivity(loginIntent);
        if (getActivity() != null)
            getActivity().finish();
    }

    @OnClick(R.id.button_next_username)
    public void stepUserIDNextButtonClick()
    {
        // username is stored before validation, as email is in stepEmailNextButtonClick.
        username = userNameEditText.getText().toString();
        int errorCodes = presenter.validateName(username);
        // Bit 2 marks an invalid username; a valid one is passed on through
        // presenter.checkUsernameAvailable.
        if ((errorCodes & 2) != 0)
        {
            userNameEditText.setError(getString(R.string.text_signup_username_not_valid));
        }
        else
        {
            userNameEditText.setError("");
            presenter.checkUsernameAvailable(username);
        }
    }

    @Override
    public void setUsernameAvailable(boolean isAvailable)
    {
        if (!isAvailable)
        {
            userNameEditText.setError(getString(R.string.text_signup_username_taken));
        }
    }

    @Override
    public void showPasswordStep()
    {
        Log.info("SignUpActivityFragment" , "showPasswordPage");
        currentScreen = passwordScreen;
        if (layoutPassword != null)
            layoutPassword.setVisibility(View.VISIBLE);
        if (layoutUsername != null)
            layoutUsername.setVisibility(View.GONE);
        if (layoutTermAndPolicy != null)
        {
            // The terms layout moves down by the signup_margin_bottom_delta dimension from where
            // it is now, so each entry into this step adds one more delta: entering twice with a
            // delta of 20 px moves it 40 px.
            int delta = (int)getResources().getDimension(R.dimen.signup_margin_bottom_delta);
            layoutTermAndPolicy.setY(layoutTermAndPolicy.getY() + delta);
            layoutTermAndPolicy.setTop(layoutTermAndPolicy.getTop() + delta);
            layoutTermAndPolicy.setBottom(layoutTermAndPolicy.getBottom() + delta);
            layoutTermAndPolicy.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.button_back_password)
    public void stepPasswordBackButtonClick()
    {
        // The fields are cleared and the container hidden only when both password fields are
        // bound; showUsernameStep does not hide the password container itself.
        if (passwordEditText != null && confirmPasswordEditText != null)
        {
            passwordEditText.setText("");
            passwordEditText.setError("");
            confirmPasswordEditText.setText("");
            confirmPasswordEditText.setError("");
            layoutPassword.setVisibility(View.GONE);
        }
        showUsernameStep();
    }

    @OnClick(R.id.button_next_password)
    public void stepPasswordNextButtonClick()
    {
        // This local shadows the password field, which is updated only after both checks pass.
        String password = passwordEditText.getText().toString();
        String repeatPassword = confirmPasswordEditText.getText().toString();

        passwordEditText.setError("");
        confirmPasswordEditText.setError("");

        // comparePasswords returns bit 4 for a short password and bit 8 for a mismatch, and both
        // can be set: 12 shows both errors. A result with only other bits set shows no error and
        // does not register.
        int errorCodes = presenter.comparePasswords(password, repeatPassword);
        if ((errorCodes & 4) != 0)
        {
            passwordEditText.setError(getString(R.string.text_signup_password_short));
        }
        if ((errorCodes & 8) != 0)
        {
            confirmPasswordEditText.setError(getString(R.string.text_signup_passwords_not_match));
        }
        if (errorCodes == 0)
        {
            this.password = password;
            passwordEditText.setError("");
            confirmPasswordEditText.setError("");
            // Registration continues in onRegistrationToken with the stored username, email and
            // password.
            presenter.initRegistration();
        }
    }

    /**
     * A non-null token, even an empty one, signs up with the stored username, email and password.
     * A null token shows the no-internet dialog through showNoInternet.
     */
    @Override
    public void onRegistrationToken(String token)
    {
        if (token != null)
        {
            presenter.registerAccount(username, email, password, token);
        }
        else
        {
            showNoInternet();
        }
    }

    @Override
    public void onAccountCreated(String userId) {
        // userId becomes the payload that isPurchaseForUser expects and is sent with the
        // verification email.
        this.userId = userId;
        showPaymentScreen();
    }

    private void showPaymentScreen()
    {
        Log.info("SignUpActivityFragment", "showPaymentScreen");
        currentScreen = paymentScreen;
        showPaymentScreen = true;
        if (paymentListener != null)
        {
            // onUserCreated gives the host the new user id as soon as the payment step shows.
            paymentListener.onUserCreated(userId);
        }
        layoutTermAndPolicy.setVisibility(View.GONE);
        layoutPassword.setVisibility(View.GONE);
        if (layoutPayment != null)
            layoutPayment.setVisibility(View.VISIBLE);
        // showSubscriptions is where a loaded list reaches the adapter.
        presenter.loadSubscriptions();
    }

    @Override
    public void showSubscriptions(List<SubscriptionEntity> subscriptionEntityList) {
        // Ignored until onViewCreated has created the adapter.
        if (pricingAdapter != null)
            pricingAdapter.setSubscriptions(subscriptionEntityList);
    }

    @Override
    public void setPromoButtonEnabled(boolean enable) {
        // Same effect as promoEditDone.setEnabled(enable) when the button exists; promoEntered
        // does nothing while it is disabled.
        if (enable)
        {
            if (promoEditDone != null)
                promoEditDone.setEnabled(true);
        } else {
            if (promoEditDone != null)
                promoEditDone.setEnabled(false);
        }
    }

    @OnClick(R.id.promo_edit_done)
    public void promoEntered() {
        // Does nothing without the promo views, while the button is disabled, or for empty text.
        // Otherwise it shows a non-cancelable progress dialog and sends the code through
        // presenter.checkPromoCode. showSubscriptionsWithMessage or showPromoCodeError later dismisses
        // the dialog.
        if (promoEditText != null)
        {
            if (promoEditDone != null && promoEditDone.isEnabled())
            {
                String promoEntered = promoEditText.getText().toString();
                Log.info("SignUpActivityFragment", "Promo Code: " + promoEntered);
                if (!TextUtils.isEmpty(promoEntered))
                {
                    // ProgressDialog.show already displays the dialog, and setCancelable(false)
                    // keeps the user from backing out before a result arrives.
                    progressDialog = ProgressDialog.show(getActivity(), "", "Validating Promo Code", true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    presenter.checkPromoCode(promoEntered);
                }
            }
        }
    }

    @Override
    public void showSubscriptionsWithMessage(List<SubscriptionEntity> subscriptionEntityList, String successMessage) {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        // The promo text is cleared only when the adapter exists. The message turns blue only when
        // it is non-empty, and a null or empty message leaves the previous status text.
        if (pricingAdapter != null)
        {
            if (promoEditText != null)
                promoEditText.setText("");
            pricingAdapter.setSubscriptions(subscriptionEntityList);
        }
        if (promoStatusMessage != null && successMessage != null && !TextUtils.isEmpty(successMessage))
        {
            promoStatusMessage.setText(successMessage);
            promoStatusMessage.setTextColor(getResources().getColor(R.color.blue_txt));
        }
    }

    @Override
    public void showPromoCodeError(String message) {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        // Clears the entered code and shows the message in red, replacing any earlier success
        // message.
        if (promoEditText != null)
            promoEditText.setText("");
        if (promoStatusMessage != null)
        {
            promoStatusMessage.setText(message);
            promoStatusMessage.setTextColor(getResources().getColor(R.color.red_txt));
        }
    }

    @Override
    public void showSubscription(SubscriptionEntity subscriptionEntity) {
        if (paymentListener != null)
        {
            // Passes the user id and the subscription's vendor reference to the host; without a
            // listener nothing happens.
            paymentListener.onSubscriptionSelected(userId,subscriptionEntity.getItemVendorReference());
        }
    }

    /**
     * With a purchase, a non-cancelable dialog offers Continue, which runs processPurchase.
     * Without one, a cancelable dialog's Ok closes sign-up through closeSignUp. A null title shows
     * as empty.
     */
    public void promptActiveSubscription(final String productTitle, final Purchase purchase)
    {
        Log.info("SignUpActivityFragment", "promptUserHasActiveSubscription");
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        if (purchase != null)
        {
            builder.setTitle((productTitle == null) ? "" : productTitle)
                    .setMessage("You already have a subscription.")
                    .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onPurchaseConfirmed(purchase, dialog, which);
                        }
                    })
                    .setCancelable(false);
        }
        else
        {
            builder.setTitle((productTitle == null) ? "" : productTitle)
                    .setMessage("You already have a valid subscription. Please, make sure you are signed in with the same Google Play Store account on this device and try again.")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onAlreadySubscribedOk(dialog, which);
                        }
                    }).setCancelable(true);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void onPurchaseConfirmed(Purchase purchase, DialogInterface dialog, int which)
    {
        processPurchase(purchase);
    }

    private void onAlreadySubscribedOk(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        closeSignUp();
    }

    public void processPurchase(Purchase purchase)
    {
        Log.info("SignUpActivityFragment", "Process Purchase: " + purchase.toString());
        // A purchase whose payload is not this user's id shows the failure dialog instead of being
        // processed.
        if (!isPurchaseForUser(purchase))
        {
            showPaymentFailure();
        }
        else
        {
            startPurchaseProcessing(purchase);
        }
    }

    // A purchase belongs to this sign-up when its payload is the new user's id.
    boolean isPurchaseForUser(Purchase p)
    {
        String payload = p.getPayload();
        // Example: payload "u42" with userId "u42" matches. An empty payload never matches, even
        // when userId is also empty, as it is when the arguments had no userid.
        return (payload != null && !TextUtils.isEmpty(payload) && payload.equals(userId));
    }

    /**
     * The non-cancelable progress dialog stays up until a later view callback dismisses it, for
     * example showEmailVerificationStep or showNoInternet.
     */
    public void startPurchaseProcessing(Purchase purchase)
    {
        Log.info("SignUpActivityFragment", "Purchase Successful");
        progressDialog = ProgressDialog.show(getActivity(), "", "Processing subscription", true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The presenter receives the purchase together with the new user's id.
        presenter.handlePurchase(purchase, userId);
    }

    public void showPaymentFailure()
    {
        // restorePurchases is called before the failure dialog is shown; that dialog closes only
        // through its close button.
        presenter.restorePurchases();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        // Inflates through getActivity(), so unlike showNoInternet it does not need setActivity.
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.payment_failure_layout, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog paymentFailure = dialogBuilder.create();
        ImageView closeBtn = (ImageView) dialogView.findViewById(R.id.purchase_popup_close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paymentFailure.dismiss();
            }
        });
        paymentFailure.setCancelable(false);
        paymentFailure.show();
    }

    /**
     * Shows the email-verification step (currentScreen 5), clears the payment flag and sets
     * checkEmailScreen. It then calls resendEmailButtonClick at once, so
     * presenter.sendVerificationEmail runs on every entry, including after a restore into step 5.
     */
    @Override
    public void showEmailVerificationStep()
    {
        Log.info("SignUpActivityFragment", "showEmailVerifyScreen");
        showPaymentScreen = false;
        checkEmailScreen = true;
        currentScreen = emailVerifyScreen;
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (layoutPayment != null)
            layoutPayment.setVisibility(View.GONE);
        if (layoutCheckEmail != null)
            layoutCheckEmail.setVisibility(View.VISIBLE);
        // Shows the stored email, which may be empty when the arguments held none.
        checkEmailEditText.setText(email);
        resendEmailButtonClick();
    }

    @OnClick(R.id.resend_email_btn)
    public void resendEmailButtonClick()
    {
        // Sends the stored username, email and userId. A tap on the resend button and each entry
        // into the verification step both come here.
        presenter.sendVerificationEmail(username, email, userId);
    }

    @Override
    public void showEmailVerified()
    {
        Log.info("SignUpActivityFragment", "Email Verified: User: " + username);
        // The sent indicator replaces the resend button. The login activity then starts with the
        // stored username and password as extras, and this activity is finished.
        resendButton.setVisibility(View.GONE);
        emailHasResended.setVisibility(View.VISIBLE);
        Intent loginIntent = new Intent(getContext(), LoginActivity.class);
        loginIntent.putExtra("username", username);
        loginIntent.putExtra("password", password);
        startActivity(loginIntent);
        if (getActivity() != null)
            getActivity().finish();
    }

    @OnClick(R.id.error_close)
    public void closeErrorClick()
    {
        // Hides the error card; showProgress hides it as well.
        errorContainer.setVisibility(View.GONE);
    }

    private void closeSignUp()
    {
        // finish only marks the activity to end, so getContext and startActivity below still work.
        if ( getActivity() != null )
            getActivity().finish();

        // When sign-up was opened from the player, finishing is enough; otherwise a new
        // PlayerActivity is started.
        if (!fromPlayer)
        {
            Intent playerIntent = new Intent(getContext(), PlayerActivity.class);
            startActivity(playerIntent);
        }
    }

    @Override
    public void showProgress(){
        // A visible error card is hidden whenever progress starts.
        if (errorContainer.getVisibility() == View.VISIBLE){
            errorContainer.setVisibility(View.GONE);
        }

        signUpProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Only hides the progress bar that showProgress shows.
     */
    @Override
    public void hideProgress() {
        signUpProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showErrorDialog(String errorMessage)
    {
        // Uses the activity as context and the shared error title string.
        AlertDialogUtils.showErrorDialog(getActivity(), getResources().getString(R.string.dialog_error_title), errorMessage);
    }

    /**
     * Implemented by the host activity (see onAttach). onUserCreated is called when the payment
     * step shows, and onSubscriptionSelected when showSubscription receives a subscription.
     */
    public interface OnPaymentListener
    {
        void onSubscriptionSelected(String userID, String subID);

        void onUserCreated(String userID);
    }
}
