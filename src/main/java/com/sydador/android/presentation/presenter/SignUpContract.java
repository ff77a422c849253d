package com.sydador.android.presentation.presenter;

import com.sydador.android.data.entity.SubscriptionEntity;
import com.sydador.android.presentation.view.BaseView;
import com.sydador.android.util.billing.Purchase;

import java.util.List;

/**
 * Contract for sign-up: form validation, account creation and subscription purchase.
 */
public interface SignUpContract {

    public interface View extends BaseView<Presenter> {
        void showEmailError(final String errText);
        void showPasswordError(final String errText);
        void showNameError(final String errText);
        void setCheckboxChecked(final boolean isChecked);
        void showSubscriptionError();
        void setButtonEnabled(final boolean enable);
        void clearFields();
        void hideKeyboard();
        void showErrorMessage(final String errText);
        void showSignUpSuccess();
        void showSubscriptions(List<SubscriptionEntity> subs);
        void showSubscriptionsWithMessage(List<SubscriptionEntity> subs, String message);
        void hideLoading3();
        void setProgressVisible(boolean visible);
        void showSignUpFailure();
        void showLoading();
        void showSubscription(SubscriptionEntity selectedSub);
    }

    public interface Presenter extends BasePresenter {
        /**
         * The validators return an int rather than a boolean. The codes are defined by the
         * implementation.
         */
        int validateEmail(final String val);
        int validatePassword(final String val);
        int comparePasswords(final String val, final String confVal);
        int validateName(final String val);
        void setEmail(final String email);
        void setPassword(final String password);
        void setName(final String name);
        /**
         * This takes the same arguments as signUp plus a session id.
         */
        void signUpWithProfile(final String email, final String id, final String unid, final String sessionId);
        void onSignUpClicked();
        void loadSubscriptions();
        void selectSubscription(final SubscriptionEntity sub);
        void signUp(final String email, final String id, final String unid);
        void restorePurchases();
        /**
         * Receives the billing Purchase together with a separate state string.
         */
        void handlePurchase(Purchase purchase, String purchaseState);
    }
}
