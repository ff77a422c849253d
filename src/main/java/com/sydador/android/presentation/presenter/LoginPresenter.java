/*
 * Drives the login screen: it checks connectivity and input, signs the user in through the Gigya
 * accounts.login request, then runs two account checks in sequence to decide where the user goes
 * next. A successful Gigya reply is kept in response, userName and userId, and the later steps
 * read these fields, so they must be set before checkSubscription runs. The subscription check
 * runs first, and only an account state of "1" leads on to the email verification check. A
 * verified email saves the login and opens profile selection. Other outcomes lead to the payment
 * or email verification screens, or to a session notice when the stored reply cannot supply the
 * details.
 */
package com.sydador.android.presentation.presenter;

import android.text.TextUtils;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.android.GSAPI;
import com.tocaboca.sydador.R;
import com.sydador.android.data.api.responses.account.VerificationResponse;
import com.sydador.android.domain.interactor.CheckAccountSubscribedUseCase;
import com.sydador.android.domain.interactor.CheckAccountVerificationUseCase;
import com.sydador.android.domain.interactor.DefaultSubscriber;
import com.sydador.android.util.AccountUtils;
import com.sydador.android.util.Log;
import com.sydador.android.util.MixPanelAnalyticsHelper;
import com.sydador.android.util.NetworkUtils;
import com.sydador.android.util.PrefUtils;

import javax.inject.Inject;
import javax.inject.Named;

import org.json.JSONObject;

public final class LoginPresenter implements LoginContract.Presenter {
    final private LoginContract.View view;
    private final PrefUtils prefUtils;
    final private CheckAccountVerificationUseCase verificationUseCase;
    private final CheckAccountSubscribedUseCase subscribedUseCase;
    /**
     * These three fields are set only in handleLoginResponse when the error code is 0. Until then
     * they are null, so calling proceedAfterLogin earlier would pass a null userId to the
     * subscription check.
     */
    private String userName;
    private GSResponse response;
    private String userId;

    /**
     * Parameter order must match the positional call in LoginPresenter_Factory.get.
     */
    @Inject
    LoginPresenter(LoginContract.View view, PrefUtils prefUtils, @Named CheckAccountVerificationUseCase useCase,
                   @Named CheckAccountSubscribedUseCase subscribedUseCase) {
        this.view = view;
        this.prefUtils = prefUtils;
        this.verificationUseCase = useCase;
        this.subscribedUseCase = subscribedUseCase;
    }

    /**
     * Called by Dagger after construction to register this presenter with its view.
     */
    @Inject
    void onViewAttached() {
        view.setPresenter(this);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onResume() {
    }

    /**
     * Unsubscribes both use cases' pending checks. The Gigya request sent by login is not touched
     * here, so its listener can still fire after a pause.
     */
    @Override
    public void onPause() {
        verificationUseCase.unsubscribe();
        subscribedUseCase.unsubscribe();
    }

    @Override
    public void login(String username, String password) {
        // Check network connectivity and exit if not connected
        if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
            view.showNoInternet();
            return;
        }

        // Progress is shown before validation, so the invalid-input branch has to hide it again.
        // With no network, the no-internet notice is shown even when the fields are empty.
        view.showProgress();

        // Validate user credentials and abort if invalid
        if (username == null || TextUtils.isEmpty(username.trim()) || password == null || TextUtils.isEmpty(password.trim())) {
            // Whitespace-only input counts as empty: a username of "  " trims to "" and fails.
            // Valid values are still sent to Gigya untrimmed.
            view.hideProgress();
            view.showInfoMessage(view.getContext().getString(R.string.exception_login));
            return;
        }

        // All validations passed, proceed with login using Gigya
        GSResponseListener resListener = (method, response, context) -> handleLoginResponse(username, method, response, context);
        GSObject params = new GSObject();
        params.put("loginID", username);
        params.put("password", password);
        GSAPI.getInstance().sendRequest("accounts.login", params, resListener, null);
    }

    /**
     * An error code of 0 means success. Any other code shows the login error message and leaves
     * the stored fields untouched. An exception anywhere in the try block, including the log lines
     * that read the reply's profile, is caught and reported with the generic message instead of
     * the login one.
     */
    final void handleLoginResponse(String username, String method, GSResponse response, Object context) {
        try {
            view.hideProgress();

            if (response.getErrorCode() == 0) {
                Log.info("LoginPresenter", "Login reply: " + response.getErrorCode());
                Log.info("LoginPresenter", "SessionID: " + (response.getString("sessionSecret", null) != null ? "[hidden]" : null));
                Log.info("LoginPresenter", "UID: " + response.getString("UID", null));
                Log.info("LoginPresenter", "email: " + response.getObject("profile", null).getString("email", null));
                Log.info("LoginPresenter", "isVerified: " + response.getBool("isVerified", false));

                // These assignments must come before proceedAfterLogin, because the subscriber
                // classes, continueSubscription and continueVerification read them afterwards.
                this.response = response;
                this.userName = username;
                this.userId = response.getString("UID", null);

                proceedAfterLogin();
            } else {
                Log.info("LoginPresenter", "Error: " + (response.getErrorMessage()));
                view.showInfoMessage(view.getContext().getString(R.string.exception_login));
            }
        } catch (Exception e) {
            view.hideProgress();
            e.printStackTrace();
            view.showInfoMessage(view.getContext().getString(R.string.exception_message_generic));
        }
    }

    /**
     * Public entry that resumes the post-login flow from the stored userId. It depends on
     * handleLoginResponse having run first.
     */
    public void proceedAfterLogin() {
        // Check subscription status
        checkSubscription(userId);
    }

    @Override
    public void initialize() {
        view.showInitialState();
    }

    /**
     * The user id is set on the use case before execute, since execute takes only the subscriber.
     * checkEmailVerification uses the same set-then-execute order.
     */
    private void checkSubscription(String userId) {
        // Check network connectivity and exit if not connected
        if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
            view.showNoInternet();
            return;
        }
        view.showProgress();
        subscribedUseCase.setUserId(userId);
        subscribedUseCase.execute(new CheckAccountSubscribed());
    }

    private void checkEmailVerification(String userId) {
        // Check network connectivity and exit if not connected
        if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
            view.showNoInternet();
            return;
        }
        view.showProgress();
        verificationUseCase.setUserId(userId);
        verificationUseCase.execute(new CheckAccountEmailVerified());
    }

    /**
     * Fallback used when the stored reply cannot supply email and UID. A session count of 3 or
     * more stores account type 1, while fewer (for example 2) stores 0; both cases end in the
     * generic error.
     */
    private void updateSessionNotice() {
        if (prefUtils.getSessionCount() >= 3) {
            Log.info("LoginPresenter", "Sessions over, first & only time notify users");
            prefUtils.setAccountType(1);
        } else
            prefUtils.setAccountType(0);
        view.showGenericError();
    }

    /**
     * Sends a user without a subscription to payment, using the email from the reply's profile
     * object and its UID. A missing reply, or any exception while reading it, goes to
     * updateSessionNotice instead.
     */
    private void continueSubscription() {
        if (response != null) {
            try {
                String emailID = response.getObject("profile", null).getString("email", null);
                String uid = response.getString("UID", null);
                view.showPaymentScreen(emailID, uid, userName);
            } catch (Exception e) {
                updateSessionNotice();
                e.printStackTrace();
            }
        } else {
            updateSessionNotice();
        }
    }

    /**
     * Same fallback rules as continueSubscription, but reports through showEmailVerification.
     */
    private void continueVerification() {
        if (response != null) {
            try {
                String emailID = response.getObject("profile", null).getString("email", null);
                String uid = response.getString("UID", null);
                view.showEmailVerification(emailID, uid, userName);
            } catch (Exception e) {
                updateSessionNotice();
                e.printStackTrace();
            }
        } else {
            updateSessionNotice();
        }
    }

    /**
     * Handles the subscription check result. Only an account state equal to the string "1" counts
     * as subscribed and chains into the email check.
     */
    private final class CheckAccountSubscribed extends DefaultSubscriber<VerificationResponse> {
        @Override
        public void onCompleted() {
            Log.info("LoginPresenterCheckAccountSubscribed", "onCompleted");
            view.hideProgress();
        }

        @Override
        public void onError(Throwable e) {
            Log.info("LoginPresenterCheckAccountSubscribed", "onError " + e.toString());
            view.hideProgress();
            view.showInfoMessage(view.getContext().getString(R.string.exception_message_generic));
        }

        @Override
        public void onNext(VerificationResponse subscriptionResponse) {
            Log.info("LoginPresenter", "CheckAccountSubscribed: " + subscriptionResponse.toString());
            if (subscriptionResponse.getAccountState().equals("1")) {
                Log.info("LoginPresenterCheckAccountSubscribed", "isSubscribed");
                checkEmailVerification(userId);
            } else {
                Log.info("LoginPresenterCheckAccountSubscribed", "is NOT Subscribed");
                // Not subscribed: AccountUtils.logout runs before the payment screen is chosen,
                // while continueSubscription still reads the in-memory response.
                AccountUtils.logout(prefUtils);
                continueSubscription();
            }
            view.hideProgress();
        }

    }

    private final class CheckAccountEmailVerified extends DefaultSubscriber<VerificationResponse> {
        @Override
        public void onCompleted() {
            Log.info("LoginPresenterCheckAccountEmailVerified", "onCompleted");
            view.hideProgress();
        }

        @Override
        public void onError(Throwable e) {
            Log.info("LoginPresenterCheckAccountEmailVerified", "onError " + e.toString());
            view.hideProgress();
            view.showInfoMessage(view.getContext().getString(R.string.exception_message_generic));
        }

        @Override
        public void onNext(VerificationResponse verificationResponse) {
            Log.info("LoginPresenter", "CheckAccountEmailVerified: " + verificationResponse.toString());
            // The value is lowercased before comparing, so "TRUE" or "True" pass, while values
            // such as "1" go to continueVerification.
            if (verificationResponse.getIsVerified().toLowerCase().equals("true")) {
                Log.info("LoginPresenterCheckAccountEmailVerified", "isVerified");
                view.hideProgress();

                // Save login to preferences
                AccountUtils.saveLoginResponse(prefUtils, response);
                prefUtils.setUsername(userName);

                // Track Login Analytics
                try {
                    // A failure while building or sending the event is only printed, so
                    // showProfileSelection below still runs.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("UserId", prefUtils.getUserId());
                    jsonObject.put("SessionID", prefUtils.getAnalyticsSessionId());
                    jsonObject.put("Unique Device ID", prefUtils.getDeviceId());
                    MixPanelAnalyticsHelper.trackEvent("[TV] Login", jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                view.showProfileSelection();

            } else {
                continueVerification();
            }
        }

    }
}
