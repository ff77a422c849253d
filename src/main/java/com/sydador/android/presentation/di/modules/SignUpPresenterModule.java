/*
 * Holds the sign-up view given at construction and offers five pass-through methods, each
 * returning its use case argument unchanged. Sign-up factories route provider values through these
 * methods, so each injected use case is the provider's own object. A null argument is rejected by
 * the calling factory rather than here.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.domain.interactor.CheckAccountVerificationUseCase;
import com.sydador.android.domain.interactor.CheckPromoCodeValidUseCase;
import com.sydador.android.domain.interactor.GetAllSubscriptionsUseCase;
import com.sydador.android.domain.interactor.RegisterPromoCodeUseCase;
import com.sydador.android.domain.interactor.SendReceiptUseCase;
import com.sydador.android.presentation.presenter.SignUpContract;

import javax.inject.Named;

public class SignUpPresenterModule {
    private final SignUpContract.View signUpView;

    public SignUpPresenterModule(SignUpContract.View signUpView) {
        this.signUpView = signUpView;
    }

    /**
     * Returns the view exactly as passed; the constructor does not check it for null.
     */
    SignUpContract.View getSignUpView() {
        return signUpView;
    }

    @Named
    CheckAccountVerificationUseCase namedCheckAccountVerificationUseCase(CheckAccountVerificationUseCase checkAccountVerificationUseCase) {
        return checkAccountVerificationUseCase;
    }

    @Named
    GetAllSubscriptionsUseCase namedGetAllSubscriptionsUseCase(GetAllSubscriptionsUseCase getAllSubscriptionsUseCase) {
        return getAllSubscriptionsUseCase;
    }

    @Named
    SendReceiptUseCase namedSendReceiptUseCase(SendReceiptUseCase sendReceiptUseCase) {
        return sendReceiptUseCase;
    }

    @Named
    CheckPromoCodeValidUseCase namedCheckPromoCodeValidUseCase(CheckPromoCodeValidUseCase checkPromoCodeValidUseCase) {
        return checkPromoCodeValidUseCase;
    }

    @Named
    RegisterPromoCodeUseCase namedRegisterPromoCodeUseCase(RegisterPromoCodeUseCase registerPromoCodeUseCase) {
        return registerPromoCodeUseCase;
    }
}
