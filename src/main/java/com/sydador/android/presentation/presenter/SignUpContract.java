/*
 * Declares what the sign-up flow's view and presenter offer each other: the view shows steps,
 * progress, availability results, errors and subscription choices, and the presenter validates
 * input, checks email, username and promo code availability, registers the account, and handles
 * subscriptions, restores and purchases.
 */
package com.sydador.android.presentation.presenter;

import com.sydador.android.data.entity.SubscriptionEntity;
import com.sydador.android.presentation.view.BaseView;
import com.sydador.android.util.billing.Purchase;

import java.util.List;

public interface SignUpContract {

    public interface View extends BaseView<Presenter> {
        void onAccountCreated(final String userId);
        void showPromoCodeError(final String errText);
        void showErrorDialog(final String errText);
        void setPromoButtonEnabled(final boolean enable);
        void showEmailVerified();
        void setEmailAvailable(final boolean isAvailable);
        void showEmailStep();
        void hideProgress();
        void onRegistrationToken(final String regToken);
        void showProgress();
        /**
         * The message variant shows the same subscription list along with a message string.
         */
        void showSubscriptions(List<SubscriptionEntity> subs);
        void showSubscriptionsWithMessage(List<SubscriptionEntity> subs, String message);
        void showPasswordStep();
        void setUsernameAvailable(boolean isAvailable);
        void showEmailVerificationStep();
        void showUsernameStep();
        void showSubscription(SubscriptionEntity selectedSub);
    }

    public interface Presenter extends BasePresenter {
        /**
         * The validators return int codes whose meanings are set by the implementing presenter.
         */
        int validateYear(final String val);
        int validateEmail(final String val);
        int comparePasswords(final String val, final String confVal);
        int validateName(final String val);
        void checkEmailAvailable(final String email);
        void checkUsernameAvailable(final String username);
        void checkPromoCode(final String promoCode);
        /**
         * Takes the reg token that initRegistration passed to the view's onRegistrationToken.
         */
        void registerAccount(final String username, final String email, final String password, final String regToken);
        void loadSubscriptions();
        void initRegistration();
        void selectSubscription(final SubscriptionEntity sub);
        void sendVerificationEmail(final String name, final String email, final String uid);
        void restorePurchases();
        void handlePurchase(Purchase purchase, String purchaseState);
    }
}
