/*
 * Runs sign-up and payment. onCreate places or restores the sign-up fragment, registers itself as
 * the fragment's payment listener, and injects a presenter built around that fragment. When the
 * fragment reports a chosen subscription, the activity starts the store purchase flow. It then
 * hands the result back: a readable purchase goes to processPurchase, and a missing or unreadable
 * one goes to showPaymentFailure.
 */
package com.sydador.android.presentation.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.PlayBilling;
import com.tocaboca.sydador.R;
import com.sydador.android.presentation.di.components.DaggerSignUpComponent;
import com.sydador.android.presentation.di.modules.SignUpPresenterModule;
import com.sydador.android.presentation.presenter.SignUpPresenter;
import com.sydador.android.presentation.view.fragment.SignUpActivityFragment;
import com.sydador.android.util.Log;
import com.sydador.android.util.billing.Purchase;

import javax.inject.Inject;

/**
 * Sign-up, verification and payment. The chosen plan is bought through the store; an unpaid
 * answer leads to the fragment's payment failure, a purchase to its processing.
 */
public class SignUpActivity extends BaseActivity implements SignUpActivityFragment.OnPaymentListener {

    private static final String CLASSNAME = "SignUpActivity";

    @Inject
    SignUpPresenter signUpPresenter;

    /**
     * Kept so the purchase callback can reach the fragment on screen. It is set in onCreate,
     * before any subscription can be chosen.
     */
    private SignUpActivityFragment signUpFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);

        // The extras stay null when there is no intent, and they reach the fragment only when the
        // fragment is first created.
        Bundle extras = null;
        Intent intent = getIntent();
        if (intent != null) {
            extras = intent.getExtras();
        }

        signUpFragment =
            (SignUpActivityFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (signUpFragment == null) {
            signUpFragment = SignUpActivityFragment.newInstance(extras);
            addFragment(R.id.fragmentContainer, signUpFragment);
        }
        // This also runs on a restored fragment, so its listener points at this activity and not
        // at an instance that was destroyed.
        signUpFragment.setActivity(this);

        // Injection comes after the fragment is set up, because the presenter module takes the
        // fragment as its view.
        DaggerSignUpComponent.builder()
            .applicationComponent(getApplicationComponent())
            .presenterModule(new SignUpPresenterModule(signUpFragment))
            .build()
            .inject(this);
    }

    @Override
    public void onUserCreated(String userID) {
        // The activity only logs this; it takes no other step for a new user.
        Log.info(CLASSNAME, "User created: " + userID);
    }

    /**
     * The user's id goes with the purchase as its payload, so the fragment can tell it is theirs.
     */
    @Override
    public void onSubscriptionSelected(String userID, String subID) {
        PlayBilling.launchPurchaseFlow(this, subID, userID, purchaseData -> {
            // A null result means no purchase came back from the flow, so the fragment shows the
            // failure.
            if (purchaseData == null) {
                signUpFragment.showPaymentFailure();
                return;
            }
            // If Purchase cannot parse the data and throws, the error is logged and treated as a
            // failed payment instead of escaping the callback.
            try {
                signUpFragment.processPurchase(new Purchase(purchaseData));
            } catch (Exception e) {
                Log.error(CLASSNAME, "Unreadable purchase: " + e.getMessage());
                signUpFragment.showPaymentFailure();
            }
        });
    }
}
