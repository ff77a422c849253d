/*
 * Runs a step-by-step sign-up flow for one view. It validates year, email, name and passwords
 * locally, then checks login availability and creates the account through GSAPI requests. After
 * that it loads pricing, checks promo codes and sends the purchase receipt through RxJava use
 * cases. Results reach the view through its callbacks, and analytics events are sent at most
 * steps, each in its own try/catch so an analytics failure never halts the flow. After a
 * verification email is accepted, a Handler loop checks the account every pollIntervalMs until it
 * reports verified; onPause cancels every request and the queued check.
 */
package com.sydador.android.presentation.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.android.GSAPI;
import com.tocaboca.sydador.R;
import com.sydador.android.data.api.RestApi;
import com.sydador.android.data.api.responses.ResultResponse;
import com.sydador.android.data.api.responses.account.PricingResponse;
import com.sydador.android.data.api.responses.account.ReceiptResponse;
import com.sydador.android.data.api.responses.account.VerificationResponse;
import com.sydador.android.data.api.responses.account.promocode.PricingOptionsEntity;
import com.sydador.android.data.api.responses.account.promocode.PromoCodeCheckResponse;
import com.sydador.android.data.api.responses.account.promocode.PromoRegisterResponse;
import com.sydador.android.data.entity.SubscriptionEntity;
import com.sydador.android.data.entity.mapper.VideoEntityDataMapper;
import com.sydador.android.domain.interactor.CheckAccountVerificationUseCase;
import com.sydador.android.domain.interactor.CheckPromoCodeValidUseCase;
import com.sydador.android.domain.interactor.DefaultSubscriber;
import com.sydador.android.domain.interactor.GetAllSubscriptionsUseCase;
import com.sydador.android.domain.interactor.RegisterPromoCodeUseCase;
import com.sydador.android.domain.interactor.SendReceiptUseCase;
import com.sydador.android.util.Log;
import com.sydador.android.util.MixPanelAnalyticsHelper;
import com.sydador.android.util.NetworkUtils;
import com.sydador.android.util.PrefUtils;
import com.sydador.android.util.billing.Purchase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One presenter per view: the view learns of it through attachPresenter. Validation methods return
 * an int bitmask: 1 email, 2 name, 4 password rule, 8 password mismatch, 16 year. A result of 0
 * means valid.
 */
public final class SignUpPresenter implements SignUpContract.Presenter {

    private final SignUpContract.View view;
    private final PrefUtils prefs;
    private final RestApi restApi;
    /**
     * Built without a Looper argument, so it binds to the looper of the thread that constructs the
     * presenter, and every poll run executes there.
     */
    private final Handler handler = new Handler();
    /**
     * Poll period of 10 seconds. It is also the delay before the first check that onStop queues.
     */
    private final int pollIntervalMs = 10000;
    /**
     * Set once a verification email is accepted and the loop started; onResume clears it. onStop
     * queues a check only while this is false.
     */
    private boolean polling = false;
    /**
     * Holds the uid passed to sendVerificationEmail, not an email address. An empty value stops the
     * poll loop at its next run.
     */
    private String pendingEmail = "";
    /**
     * The resend-email request, cancelled with the use cases in onPause.
     */
    private Subscription verificationEmailSubscription;
    /**
     * Each run sends one verification check and then re-posts itself, so the chain lasts while
     * pendingEmail is non-empty. Once CheckAccountVerified clears it, the next run returns without
     * re-posting and the chain ends.
     */
    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (pendingEmail != null && !TextUtils.isEmpty(pendingEmail)) {
                    // send request
                    checkEmailVerified(pendingEmail);
                    // The re-post comes after the check, so an exception thrown by
                    // checkEmailVerified skips it and ends the chain.
                    handler.postDelayed(this, pollIntervalMs);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Each use case runs with execute(subscriber), reporting to one of the inner subscriber
     * classes, and is cancelled in onPause.
     */
    private final CheckAccountVerificationUseCase checkAccountVerification;
    private final GetAllSubscriptionsUseCase allSubscriptions;
    private final CheckPromoCodeValidUseCase checkPromoCodeValid;
    private final RegisterPromoCodeUseCase registerPromoCode;
    private final SendReceiptUseCase sendReceipt;
    /**
     * Set by selectSubscription and read by handlePurchase for the day count and receipt fields.
     * While null, handlePurchase uses 30 days and empty ids.
     */
    private SubscriptionEntity selectedSubscription;

    /**
     * Only stores dependencies. The view is linked afterwards by attachPresenter, since injection
     * calls annotated methods after the constructor has run.
     */
    @Inject
    SignUpPresenter(SignUpContract.View signUpView, PrefUtils prefUtils, RestApi restApi,
                    @Named CheckAccountVerificationUseCase checkAccountVerificationUseCase,
                    @Named GetAllSubscriptionsUseCase getAllSubscriptionsUseCase,
                    @Named SendReceiptUseCase sendReceiptUseCase,
                    @Named CheckPromoCodeValidUseCase checkPromoCodeValidUseCase,
                    @Named RegisterPromoCodeUseCase registerPromoCodeUseCase) {
        this.view = signUpView;
        this.prefs = prefUtils;
        this.restApi = restApi;
        this.checkAccountVerification = checkAccountVerificationUseCase;
        this.allSubscriptions = getAllSubscriptionsUseCase;
        this.checkPromoCodeValid = checkPromoCodeValidUseCase;
        this.registerPromoCode = registerPromoCodeUseCase;
        this.sendReceipt = sendReceiptUseCase;
    }

    @Inject
    void attachPresenter() {
        // From here on the view's calls reach this instance; it must run before the view uses its
        // presenter.
        this.view.setPresenter(this);
    }

    /**
     * Logs the start of registration and nothing else.
     */
    @Override
    public void onStart() {
        try {
            JSONObject mixpanelObj = new JSONObject();
            mixpanelObj.put("SessionID", prefs.getAnalyticsSessionId());
            mixpanelObj.put("Unique Device ID", prefs.getDeviceId());
            MixPanelAnalyticsHelper.trackEvent("[TV] Reg Start", mixpanelObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        // removeCallbacks first so repeated onStop calls hold at most one queued run. That run
        // does anything only if pendingEmail is non-empty, and then keeps polling on its own.
        if (!polling) {
            handler.removeCallbacks(pollRunnable);
            handler.postDelayed(pollRunnable, pollIntervalMs);
        }
    }

    @Override
    public void onResume() {
        // Clearing the flag lets the next onStop queue a check, even if a loop was started before.
        polling = false;
    }

    @Override
    public void onPause() {
        // Cancels every use case and the resend request so no callback reaches the view while
        // paused. Removing the runnable stops the poll chain, which onStop or another accepted
        // resend can start again.
        checkAccountVerification.unsubscribe();
        allSubscriptions.unsubscribe();
        checkPromoCodeValid.unsubscribe();
        registerPromoCode.unsubscribe();
        sendReceipt.unsubscribe();
        if (verificationEmailSubscription != null) {
            verificationEmailSubscription.unsubscribe();
        }
        handler.removeCallbacks(pollRunnable);
    }

    @Override
    public int validateYear(String userYear) {
        // Returns 16 on any failure and 0 on success. On success it also logs the event and moves
        // the view to the email step itself.
        int errorType = 0;

        try {
            // Null or non-numeric text throws NumberFormatException, which the outer catch maps to
            // bit 16.
            int year = Integer.parseInt(userYear);
            Calendar cal = GregorianCalendar.getInstance();

            // With current calendar year Y, the range is 1925 to Y-1: Y itself fails, Y-1 passes,
            // 1924 fails.
            if (year < 1925 || year >= cal.get(Calendar.YEAR)) {
                errorType |= 16;
            } else {
                try {
                    JSONObject mixpanelObj = new JSONObject();
                    mixpanelObj.put("SessionID", prefs.getAnalyticsSessionId());
                    mixpanelObj.put("Unique Device ID", prefs.getDeviceId());
                    MixPanelAnalyticsHelper.trackEvent("[TV] Email Submit", mixpanelObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                view.showEmailStep();
            }
        } catch (Exception e) {
            // Any exception in the try block, including one from the view call, yields bit 16.
            errorType |= 16;
        }
        return errorType;
    }

    @Override
    public int validateEmail(String userEmail) {
        // Null input returns 0. Both checks set bit 1, so blank and malformed input give the same
        // result. The pattern is matched against the untrimmed text, so surrounding spaces fail
        // it.
        int errorType = 0;

        if (userEmail != null) {
            if (TextUtils.isEmpty(userEmail.trim())) {
                errorType |= 1;
            }
            if (!android.util.Patterns.EMAIL_ADDRESS.matcher(userEmail).matches()) {
                errorType |= 1;
            }
        }
        return errorType;
    }

    /**
     * Sends the email as loginID to accounts.isAvailableLoginID; the answer arrives in
     * onEmailAvailabilityResponse. With no network, the view is told and no progress is shown.
     */
    @Override
    public void checkEmailAvailable(String email) {
        if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
            view.showNoInternet();
            return;
        }

        view.showProgress();

        GSResponseListener resListener = this::onEmailAvailabilityResponse;

        GSObject params = new GSObject();
        params.put("loginID", email);

        GSAPI api = GSAPI.getInstance();
        api.sendRequest("accounts.isAvailableLoginID", params, resListener, null);
    }

    /* package */ void onEmailAvailabilityResponse(String methodName, GSResponse response, Object context) {
        // Progress is hidden on every path. A successful response without isAvailable counts as
        // available, because the default is true. A non-zero error code or an exception reports
        // the email as unavailable.
        try {
            Log.info("SignUpPresenter", response.toString());
            view.hideProgress();

            if (response.getErrorCode() == 0) {
                boolean isAvailable = response.getBool("isAvailable", true);

                if (isAvailable) {
                    view.setEmailAvailable(true);

                    try {
                        JSONObject mixpanelObj = new JSONObject();
                        mixpanelObj.put("SessionID", prefs.getAnalyticsSessionId());
                        mixpanelObj.put("Unique Device ID", prefs.getDeviceId());
                        MixPanelAnalyticsHelper.trackEvent("[TV] Username Submit", mixpanelObj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Only an available email moves the view on. The unavailable branches just
                    // flag the field.
                    view.showUsernameStep();
                } else {
                    view.setEmailAvailable(false);
                }
            } else {
                view.setEmailAvailable(false);
            }
        } catch (Exception ex) {
            view.hideProgress();
            ex.printStackTrace();
            view.setEmailAvailable(false);
        }
    }

    @Override
    public int validateName(String name) {
        // Null returns 0; only text that is blank after trimming sets bit 2.
        int errorType = 0;

        if (name != null) {
            if (TextUtils.isEmpty(name.trim())) {
                errorType |= 2;
            }
        }
        return errorType;
    }

    /**
     * Same endpoint as checkEmailAvailable with the username as loginID. Only the callback and the
     * next step differ.
     */
    @Override
    public void checkUsernameAvailable(String username) {
        if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
            view.showNoInternet();
            return;
        }

        view.showProgress();

        GSResponseListener resListener = this::onUsernameAvailabilityResponse;

        GSObject params = new GSObject();
        params.put("loginID", username);

        GSAPI api = GSAPI.getInstance();
        api.sendRequest("accounts.isAvailableLoginID", params, resListener, null);
    }

    /* package */ void onUsernameAvailabilityResponse(String methodName, GSResponse response, Object context) {
        // Mirrors the email callback. Availability logs the password event and moves to the
        // password step; every other outcome marks the username unavailable.
        try {
            Log.info("SignUpPresenter", response.toString());
            view.hideProgress();

            if (response.getErrorCode() == 0) {
                boolean isAvailable = response.getBool("isAvailable", true);

                if (isAvailable) {
                    view.setUsernameAvailable(true);

                    try {
                        JSONObject mixpanelObj = new JSONObject();
                        mixpanelObj.put("SessionID", prefs.getAnalyticsSessionId());
                        mixpanelObj.put("Unique Device ID", prefs.getDeviceId());
                        MixPanelAnalyticsHelper.trackEvent("[TV] Password Confirm", mixpanelObj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    view.showPasswordStep();
                } else {
                    view.setUsernameAvailable(false);
                }
            } else {
                view.setUsernameAvailable(false);
            }
        } catch (Exception ex) {
            view.hideProgress();
            ex.printStackTrace();
            view.setUsernameAvailable(false);
        }
    }

    @Override
    public int comparePasswords(String password, String repeatPassword) {
        // Bit 4 is set when the trimmed password is blank or shorter than 4; " ab " trims to "ab",
        // length 2, giving 4. Bit 8 is set when the trimmed values differ. Both can apply: "ab"
        // against "abc" gives 12. A null password skips both checks, and a null repeat skips only
        // the mismatch.
        int errorType = 0;

        if (password != null) {
            if (TextUtils.isEmpty(password.trim()) || password.trim().length() < 4) {
                errorType |= 4;
            }
        }

        if (repeatPassword != null && password != null) {
            if (!repeatPassword.trim().equals(password.trim())) {
                errorType |= 8;
            }
        }
        return errorType;
    }

    /**
     * Requests a registration token with empty params. The view receives it through
     * onRegistrationToken and will receive null on an error code or exception.
     */
    @Override
    public void initRegistration() {
        if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
            view.showNoInternet();
            return;
        }

        view.showProgress();

        GSResponseListener resListener = this::onInitRegistrationResponse;

        GSObject params = new GSObject();

        GSAPI api = GSAPI.getInstance();
        api.sendRequest("accounts.initRegistration", params, resListener, null);
    }

    private void onInitRegistrationResponse(String methodName, GSResponse response, Object context) {
        try {
            Log.info("SignUpPresenter", response.toString());
            view.hideProgress();

            if (response.getErrorCode() == 0) {
                // A response without regToken passes null to the view, like the failure paths.
                String regToken = response.getString("regToken", null);

                view.onRegistrationToken(regToken);
            } else {
                view.onRegistrationToken(null);
            }
        } catch (Exception ex) {
            view.hideProgress();
            ex.printStackTrace();
            view.onRegistrationToken(null);
        }
    }

    /**
     * Sends the token from initRegistration with finalizeRegistration set to true. The lambda
     * captures email and token, so the response handler can log the email and finalize with the
     * same token.
     */
    @Override
    public void registerAccount(String username, String useremail, String password, String regToken) {
        if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
            view.showNoInternet();
            return;
        }

        view.showProgress();

        GSResponseListener resListener = (methodName, response, context) -> onRegisterAccountResponse(useremail, regToken, methodName, response, context);

        GSObject params = new GSObject();
        params.put("username", username);
        params.put("email", useremail);
        params.put("password", password);
        params.put("regToken", regToken);
        params.put("finalizeRegistration", true);

        GSAPI api = GSAPI.getInstance();
        api.sendRequest("accounts.register", params, resListener, null);
    }

    /* package */ void onRegisterAccountResponse(String email, String regToken, String methodName, GSResponse response, Object context) {
        // Error codes 0 and 206001 count as success. For 0 the view gets the returned UID at once.
        // For 206001 a second request runs, and the view hears of the account only from its
        // response. Other codes show the server's error message, and exceptions show a generic
        // string resource.
        try {
            view.hideProgress();
            Log.info("SignUpPresenter", "Registration Response: " + response.toString());

            if (response.getErrorCode() == 0 || response.getErrorCode() == 206001) {
                Log.info("SignUpPresenter", "UID: " + response.getString("UID", null));
                Log.info("SignUpPresenter", "isVerified: " + response.getBool("isVerified", false));

                try {
                    JSONObject mixpanelObj = new JSONObject();
                    mixpanelObj.put("Number of Profiles Set up", 0);
                    mixpanelObj.put("Email", email);
                    mixpanelObj.put("SessionID", prefs.getAnalyticsSessionId());
                    mixpanelObj.put("Unique Device ID", prefs.getDeviceId());
                    MixPanelAnalyticsHelper.trackEvent("[TV] Reg Submit", mixpanelObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (response.getErrorCode() == 206001) {
                    // finalizeRegistration shows progress again after the hide above, so the
                    // indicator comes back until its own response.
                    finalizeRegistration(regToken, response.getString("UID", null));
                } else {
                    view.onAccountCreated(response.getString("UID", null));
                    try {
                        JSONObject mixpanelObj = new JSONObject();
                        mixpanelObj.put("SessionID", prefs.getAnalyticsSessionId());
                        mixpanelObj.put("Unique Device ID", prefs.getDeviceId());
                        MixPanelAnalyticsHelper.trackEvent("[TV] Subscription Submit", mixpanelObj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Log.info("SignUpPresenter", "Error: " + response.getErrorMessage() + response.getErrorDetails());
                view.showErrorDialog(response.getErrorMessage());
            }
        } catch (Exception ex) {
            view.hideProgress();
            ex.printStackTrace();
            view.showErrorDialog(view.getContext().getString(R.string.exception_message_generic));
        }
    }

    /**
     * Sends only the token. The uid travels in the lambda to onFinalizeRegistrationResponse, which
     * does not read a UID from its response.
     */
    public void finalizeRegistration(String regToken, String uid) {
        if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
            view.showNoInternet();
            return;
        }

        view.showProgress();

        GSResponseListener resListener = (methodName, response, context) -> onFinalizeRegistrationResponse(uid, methodName, response, context);

        GSObject params = new GSObject();
        params.put("regToken", regToken);

        GSAPI api = GSAPI.getInstance();
        api.sendRequest("accounts.finalizeRegistration", params, resListener, null);
    }

    /**
     * Success hands the captured uid to the view and logs the same subscription event as the
     * direct path in onRegisterAccountResponse. Errors show the error details text.
     */
    private void onFinalizeRegistrationResponse(String uid, String methodName, GSResponse response, Object context) {
        try {
            Log.info("SignUpPresenter", response.toString());
            view.hideProgress();

            if (response.getErrorCode() == 0) {
                view.onAccountCreated(uid);

                try {
                    JSONObject mixpanelObj = new JSONObject();
                    mixpanelObj.put("SessionID", prefs.getAnalyticsSessionId());
                    mixpanelObj.put("Unique Device ID", prefs.getDeviceId());
                    MixPanelAnalyticsHelper.trackEvent("[TV] Subscription Submit", mixpanelObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.info("SignUpPresenter", "Error: " + response.getErrorMessage());
                view.showErrorDialog(response.getErrorDetails());
            }
        } catch (Exception ex) {
            view.hideProgress();
            ex.printStackTrace();
            view.showErrorDialog(view.getContext().getString(R.string.exception_message_generic));
        }
    }

    /**
     * The promo button stays disabled while pricing loads, and GetAllPricing's onCompleted enables
     * it again. The pricing type sent is "iapapple".
     */
    @Override
    public void loadSubscriptions() {
        if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
            view.showNoInternet();
            return;
        }

        view.showProgress();

        view.setPromoButtonEnabled(false);
        allSubscriptions.setPricingOptionsType("iapapple");
        allSubscriptions.execute(new GetAllPricing());
    }

    /**
     * No progress indicator is shown here. The code is stored on the use case, where
     * CheckPromoCode's failure branch reads it back for analytics.
     */
    @Override
    public void checkPromoCode(String promoCode) {
        if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
            view.showNoInternet();
            return;
        }

        Log.info("SignUpPresenter", "Check promo code");
        view.setPromoButtonEnabled(false);
        checkPromoCodeValid.setPromoCode(promoCode);
        checkPromoCodeValid.execute(new CheckPromoCode());
    }

    /**
     * Stores the choice for handlePurchase, and a later call replaces it. Entities built by
     * CheckPromoCode carry campaign and promo fields that end up in the receipt.
     */
    @Override
    public void selectSubscription(SubscriptionEntity subscription) {
        try {
            JSONObject mixpanelObj = new JSONObject();
            mixpanelObj.put("SessionID", prefs.getAnalyticsSessionId());
            mixpanelObj.put("Unique Device ID", prefs.getDeviceId());
            MixPanelAnalyticsHelper.trackEvent("[TV] Payment Started", mixpanelObj);
        } catch (Exception e) {
            e.printStackTrace();
        }

        selectedSubscription = subscription;

        view.showSubscription(subscription);
    }

    /**
     * Only logs the payment-failed event; nothing is restored here.
     */
    @Override
    public void restorePurchases() {
        try {
            JSONObject mixpanelObj = new JSONObject();
            mixpanelObj.put("SessionID", prefs.getAnalyticsSessionId());
            mixpanelObj.put("Unique Device ID", prefs.getDeviceId());
            MixPanelAnalyticsHelper.trackEvent("[TV] Payment Failed", mixpanelObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Steps run in order: derive the day count, log, build the receipt map, register any promo
     * code, then send the receipt. The map is set on the use case before the network check, so
     * with no connection it stays stored but is not sent.
     */
    @Override
    public void handlePurchase(Purchase info, String guid) {
        int days = 30;
        if (selectedSubscription != null) {
            String label = selectedSubscription.getLabel();
            // The label is lowercased before matching, so "6 Months" gives 180 and "1 YEAR" gives
            // 365. "1 month" and any unknown label fall to the default of 30.
            switch (label.toLowerCase()) {
                case "1 month":
                default:
                    days = 30;
                    break;
                case "6 months":
                    days = 180;
                    break;
                case "1 year":
                    days = 365;
                    break;
            }
        }
        try {
            JSONObject mixpanelObj = new JSONObject();
            mixpanelObj.put("UserId", guid);
            mixpanelObj.put("SessionID", prefs.getAnalyticsSessionId());
            mixpanelObj.put("Unique Device ID", prefs.getDeviceId());
            mixpanelObj.put("Days Subscribed", days);
            MixPanelAnalyticsHelper.trackEvent("[TV] Subscribe", mixpanelObj);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String receipt = info.getReceipt();
        final String timestamp = String.valueOf(info.getTimestamp());
        final String reference = info.getVendorReference();
        final String order_id = info.getOrderId();

        // Empty strings are used when nothing is selected. Values from a selected entity go into
        // the receipt as returned.
        String pricing_id = "";
        String campaign_id = "";
        String campaign_name = "";
        String promo_code = "";
        if (selectedSubscription != null) {
            pricing_id = selectedSubscription.getSubscriptionId();
            campaign_id = selectedSubscription.getCampaignId();
            campaign_name = selectedSubscription.getCampaignName();
            promo_code = selectedSubscription.getPromoCodeUsed();
        }

        HashMap<String, String> receiptDetails = new HashMap<>();
        receiptDetails.put("receipt", receipt);
        receiptDetails.put("order_id", order_id);
        receiptDetails.put("uid", guid);
        receiptDetails.put("timestamp", timestamp);
        // Fixed value for this platform. It is independent of the pricing type requested in
        // loadSubscriptions.
        receiptDetails.put("payment_method", "iapandroid");
        receiptDetails.put("item_vendor_reference", reference);
        receiptDetails.put("pricing_id", pricing_id);
        receiptDetails.put("campaign_id", campaign_id);
        receiptDetails.put("campaign_name", campaign_name);
        receiptDetails.put("promo_code", promo_code);

        // Promo registration starts before the receipt request, and both run on their own
        // subscribers. Each does its own network check.
        if (promo_code != null && !TextUtils.isEmpty(promo_code)) {
            Log.info("SignUpPresenter", "Promo code used: " + promo_code);
            registerPromoCodeAfterPurchase(promo_code, guid);
        }

        sendReceipt.setReceiptDetails(receiptDetails);

        if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
            view.showNoInternet();
            return;
        }
        sendReceipt.execute(new SendSubscriptionReceipt());
    }

    /**
     * Records the code against the user's id. RegisterPromoCode only logs the result and hides
     * progress; it does not enable again the promo button disabled here.
     */
    public void registerPromoCodeAfterPurchase(String promoCode, String guid) {
        if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
            view.showNoInternet();
            return;
        }

        Log.info("SignUpPresenter", "Send Promo Code Successful Purchase");
        view.setPromoButtonEnabled(false);
        registerPromoCode.setPromoCode(promoCode);
        registerPromoCode.setUserId(guid);
        registerPromoCode.execute(new RegisterPromoCode());
    }

    /**
     * Posts uid, name, email and a timestamp in whole seconds (12345 ms gives "12"). Work runs on
     * the io scheduler, and results come on the main thread, where the callbacks touch the view
     * and the handler. The subscription is kept so onPause can cancel it.
     */
    @Override
    public void sendVerificationEmail(String name, String email, String uid) {

        if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
            view.showNoInternet();
            return;
        }

        view.showProgress();

        HashMap<String, String> requestEntity = new HashMap<>();
        requestEntity.put("uid", uid);
        requestEntity.put("username", name);
        requestEntity.put("email", email);
        requestEntity.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        verificationEmailSubscription = restApi.resendVerificationEmail(requestEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> onVerificationEmailResponse(uid, response),
                        (error) -> onVerificationEmailError(error));
    }

    /**
     * The first parameter receives the uid from sendVerificationEmail. A null response is ignored
     * without any view update.
     */
    private void onVerificationEmailResponse(String email, ResultResponse response) {
        view.hideProgress();
        if (response != null) {
            // success, polling
            Log.info("SignUpPresenter", "Verification Email Send Response: " + response.toString());
            // The result is compared without case. Any other value shows the server's error text
            // and starts no polling.
            if (response.getResult().toLowerCase().equals("success")) {
                pendingEmail = email;
                // Setting the flag keeps onStop from queuing a second chain beside this one.
                polling = true;
                // First check runs immediately. Later checks come every pollIntervalMs from the
                // runnable itself, so a chain already queued is removed first.
                handler.removeCallbacks(pollRunnable);
                handler.post(pollRunnable);
            } else {
                view.showErrorDialog(response.getError());
            }
        }
    }

    /**
     * Failures of the resend request arrive here on the main thread and show the throwable's
     * message; no polling starts.
     */
    private void onVerificationEmailError(Throwable err) {
        view.hideProgress();
        err.printStackTrace();
        view.showErrorDialog(err.getMessage());
    }

    /**
     * One check per call. With no network it tells the view and returns, but the runnable still
     * re-posts, so checks resume once a connection returns. The promo button is disabled for the
     * request and enabled again in onCompleted.
     */
    private void checkEmailVerified(String userId) {
        // polling
        Log.info("SignUpPresenter", "checkEmailVerifiedAPI");

        if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
            view.showNoInternet();
            return;
        }

        view.setPromoButtonEnabled(false);
        checkAccountVerification.setUserId(userId);
        checkAccountVerification.execute(new CheckAccountVerified());
    }

    /**
     * Receives each verification check. onError only logs, and the next scheduled run tries again.
     */
    private final class CheckAccountVerified extends DefaultSubscriber<VerificationResponse> {

        @Override
        public void onCompleted() {
            Log.info("SignUpPresenterCheckAccountVerified", "onCompleted");
            view.setPromoButtonEnabled(true);
        }

        @Override
        public void onError(Throwable e) {
            Log.info("SignUpPresenterCheckAccountVerified", "onError " + e.toString());
        }

        @Override
        public void onNext(VerificationResponse verificationResponse) {
            // Only "true" in any letter case counts as verified. Any other value leaves
            // pendingEmail set, so polling continues.
            if (verificationResponse.getIsVerified().toLowerCase().equals("true")) { // string vs bool

                Log.info("SignUpPresenterCheckAccountVerified", "isVerified");

                try {
                    JSONObject mixpanelObj = new JSONObject();
                    // pendingEmail holds the uid here. It is read before being cleared below, and
                    // that order keeps the logged UserId non-empty.
                    mixpanelObj.put("UserId", pendingEmail);
                    mixpanelObj.put("SessionID", prefs.getAnalyticsSessionId());
                    mixpanelObj.put("Unique Device ID", prefs.getDeviceId());
                    MixPanelAnalyticsHelper.trackEvent("[TV] Account Verified", mixpanelObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Verified: the empty id ends the poll loop at its next run.
                pendingEmail = "";

                view.showEmailVerified();
            }
        }
    }

    /**
     * Status "success" rebuilds the plan list from the response's pricing options and marks each
     * plan with campaign id, name and code slug, which handlePurchase later sends. "failed" shows
     * the server's message. Any other status is shown as a connection problem.
     */
    private final class CheckPromoCode extends DefaultSubscriber<PromoCodeCheckResponse> {
        @Override
        public void onCompleted() {
            Log.info("SignUpPresenterCheckPromoCode", "onCompleted");
            view.hideProgress();
            view.setPromoButtonEnabled(true);
        }

        @Override
        public void onError(Throwable e) {
            Log.info("SignUpPresenterCheckPromoCode", "onError " + e.getMessage());
            view.hideProgress();
            view.showNoInternet();
        }

        @Override
        public void onNext(PromoCodeCheckResponse promoCodeCheckResponse) {
            if (promoCodeCheckResponse.getStatus().toLowerCase().equals("success")) {
                // Promo_code is valid
                final String Promo_Code = promoCodeCheckResponse.getPromoCode().getUniqueSlug();
                final String Campaign_ID = String.valueOf(promoCodeCheckResponse.getCampaign().getCampaignId());
                final String Campaign_Name = String.valueOf(promoCodeCheckResponse.getCampaign().getCampaignName());
                final String MixPanel_Success_Message = promoCodeCheckResponse.getCampaign().getReturnMessage();

                final Map<String, PricingOptionsEntity> reducedPricingOptions = promoCodeCheckResponse.getPricingOptions();

                List<SubscriptionEntity> subscriptionEntityList = new ArrayList<SubscriptionEntity>();

                // The plan order follows the iteration order of the map the response returns.
                for (Map.Entry<String, PricingOptionsEntity> entry : reducedPricingOptions.entrySet()) {
                    PricingOptionsEntity pricingOptionsEntity = entry.getValue();
                    SubscriptionEntity subscriptionEntity = VideoEntityDataMapper.toSubscriptionEntity(pricingOptionsEntity);
                    subscriptionEntity.setCampaignId(Campaign_ID);
                    subscriptionEntity.setCampaignName(Campaign_Name);
                    subscriptionEntity.setPromoCodeUsed(Promo_Code);
                    subscriptionEntityList.add(subscriptionEntity);
                }

                // Mixpanel store Promo Code Information
                try {
                    JSONObject mixpanelObj = new JSONObject();
                    mixpanelObj.put("Promo code", Promo_Code);
                    mixpanelObj.put("SessionID", prefs.getAnalyticsSessionId());
                    mixpanelObj.put("Unique Device ID", prefs.getDeviceId());
                    mixpanelObj.put("Return Message", MixPanel_Success_Message);
                    MixPanelAnalyticsHelper.trackEvent("[TV] Promo Code Success", mixpanelObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The returned message goes both to analytics above and to the view with the
                // reduced plans.
                view.showSubscriptionsWithMessage(subscriptionEntityList, MixPanel_Success_Message);

            } else if (promoCodeCheckResponse.getStatus().toLowerCase().equals("failed")) {

                final String MixPanel_Error_Message = promoCodeCheckResponse.getErrorMessage();

                // Mixpanel store Promo Code Information
                try {
                    JSONObject mixpanelObj = new JSONObject();
                    // The code logged is the one checkPromoCode stored on the use case.
                    mixpanelObj.put("Promo code", checkPromoCodeValid.getPromoCode());
                    mixpanelObj.put("SessionID", prefs.getAnalyticsSessionId());
                    mixpanelObj.put("Unique Device ID", prefs.getDeviceId());
                    mixpanelObj.put("Return Message", MixPanel_Error_Message);
                    MixPanelAnalyticsHelper.trackEvent("[TV] Promo Code Failure", mixpanelObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                view.showPromoCodeError(MixPanel_Error_Message);
            } else {
                view.showNoInternet();
            }
        }
    }

    /**
     * Its result affects only logging and progress; the receipt flow in handlePurchase does not
     * wait for it.
     */
    private final class RegisterPromoCode extends DefaultSubscriber<PromoRegisterResponse> {
        @Override
        public void onCompleted() {
            Log.info("RegisterPromoCode", "onCompleted");
            view.hideProgress();
        }

        @Override
        public void onError(Throwable e) {
            Log.info("RegisterPromoCode", "onError " + e.toString());
            view.hideProgress();
            view.showNoInternet();
        }

        @Override
        public void onNext(PromoRegisterResponse promoRegisterResponse) {
            Log.info("RegisterPromoCode: ", promoRegisterResponse.toString());
        }
    }

    /**
     * A "success" status, in any letter case, moves the view to the email verification step. Any
     * other status, or an error, is shown as no internet.
     */
    private final class SendSubscriptionReceipt extends DefaultSubscriber<ReceiptResponse> {
        @Override
        public void onCompleted() {
            Log.info("SignUpPresenterSendSubscriptionReceipt", "onCompleted");
            view.hideProgress();
            view.setPromoButtonEnabled(true);
        }

        @Override
        public void onError(Throwable e) {
            Log.info("SignUpPresenterSendSubscriptionReceipt", "onError " + e.getMessage());
            view.hideProgress();
            view.showNoInternet();
        }

        @Override
        public void onNext(ReceiptResponse receiptResponse) {
            Log.info("SendSubscriptionReceipt: ", receiptResponse.getResult());
            if (receiptResponse.getStatus().toLowerCase().equals("success")) {
                view.showEmailVerificationStep();
            } else {
                view.showNoInternet();
            }
        }
    }

    /**
     * Here the status must equal "success" exactly, with case kept, unlike the other subscribers.
     * Any other status is shown as no internet, and the promo button is enabled only in
     * onCompleted.
     */
    private final class GetAllPricing extends DefaultSubscriber<PricingResponse> {
        @Override
        public void onCompleted() {
            Log.info("SignUpPresenterGetAllPricing", "onCompleted");
            view.hideProgress();
            view.setPromoButtonEnabled(true);
        }

        @Override
        public void onError(Throwable e) {
            Log.info("SignUpPresenterGetAllPricing", "onError " + e.toString());
            view.hideProgress();
            view.showNoInternet();
        }

        @Override
        public void onNext(PricingResponse pricingResponse) {
            if (pricingResponse.getStatus().equals("success")) {
                Log.info("GetAllPricing: ", pricingResponse.getResult().toString());
                view.showSubscriptions(pricingResponse.getResult());
            } else {
                view.showNoInternet();
            }
        }
    }
}
