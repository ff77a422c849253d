/*
 * Builds SignUpPresenter instances for dependency injection. The constructor stores one
 * MembersInjector and eight Providers, and the static create method only forwards to it. get()
 * then takes one value from each provider and passes them to the SignUpPresenter constructor in a
 * fixed order. It hands the new object to the members injector before returning it. Between calls
 * the factory holds only these final references.
 */
package com.sydador.android.presentation.presenter;

import com.sydador.android.data.api.RestApi;
import com.sydador.android.domain.interactor.CheckAccountVerificationUseCase;
import com.sydador.android.domain.interactor.CheckPromoCodeValidUseCase;
import com.sydador.android.domain.interactor.GetAllSubscriptionsUseCase;
import com.sydador.android.domain.interactor.RegisterPromoCodeUseCase;
import com.sydador.android.domain.interactor.SendReceiptUseCase;
import com.sydador.android.util.PrefUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SignUpPresenter_Factory implements Factory<SignUpPresenter> {
  /**
   * Applied to every presenter that get builds, after its constructor has run.
   */
  private final MembersInjector<SignUpPresenter> membersInjector;
  private final Provider<SignUpContract.View> signUpView;
  private final Provider<PrefUtils> prefUtils;
  private final Provider<RestApi> restApi;
  private final Provider<CheckAccountVerificationUseCase> checkAccountVerificationUseCase;
  private final Provider<GetAllSubscriptionsUseCase> getAllSubscriptionsUseCase;
  private final Provider<SendReceiptUseCase> sendReceiptUseCase;
  private final Provider<CheckPromoCodeValidUseCase> checkPromoCodeValidUseCase;
  private final Provider<RegisterPromoCodeUseCase> registerPromoCodeUseCase;

  public SignUpPresenter_Factory(
      MembersInjector<SignUpPresenter> signUpPresenterMembersInjector,
      Provider<SignUpContract.View> signUpViewProvider,
      Provider<PrefUtils> prefUtilsProvider,
      Provider<RestApi> restApiProvider,
      Provider<CheckAccountVerificationUseCase> checkAccountVerificationUseCaseProvider,
      Provider<GetAllSubscriptionsUseCase> getAllSubscriptionsUseCaseProvider,
      Provider<SendReceiptUseCase> sendReceiptUseCaseProvider,
      Provider<CheckPromoCodeValidUseCase> checkPromoCodeValidUseCaseProvider,
      Provider<RegisterPromoCodeUseCase> registerPromoCodeUseCaseProvider) {
    // Each assert runs only when Java assertions are enabled; with them off, a null argument is
    // stored as is and fails only later, when get dereferences it.
    assert signUpPresenterMembersInjector != null;
    this.membersInjector = signUpPresenterMembersInjector;
    assert signUpViewProvider != null;
    this.signUpView = signUpViewProvider;
    assert prefUtilsProvider != null;
    this.prefUtils = prefUtilsProvider;
    assert restApiProvider != null;
    this.restApi = restApiProvider;
    assert checkAccountVerificationUseCaseProvider != null;
    this.checkAccountVerificationUseCase = checkAccountVerificationUseCaseProvider;
    assert getAllSubscriptionsUseCaseProvider != null;
    this.getAllSubscriptionsUseCase = getAllSubscriptionsUseCaseProvider;
    assert sendReceiptUseCaseProvider != null;
    this.sendReceiptUseCase = sendReceiptUseCaseProvider;
    assert checkPromoCodeValidUseCaseProvider != null;
    this.checkPromoCodeValidUseCase = checkPromoCodeValidUseCaseProvider;
    assert registerPromoCodeUseCaseProvider != null;
    this.registerPromoCodeUseCase = registerPromoCodeUseCaseProvider;
  }

  @Override
  public SignUpPresenter get() {
    // Each call builds a new SignUpPresenter, and whether the view, prefs, API and use cases are
    // shared between presenters depends on what each provider returns.
    // MembersInjectors.injectMembers passes the object through membersInjector and returns that
    // same instance, so member injection always happens after the constructor has finished.
    return MembersInjectors.injectMembers(
        membersInjector,
        new SignUpPresenter(
            signUpView.get(),
            prefUtils.get(),
            restApi.get(),
            checkAccountVerificationUseCase.get(),
            getAllSubscriptionsUseCase.get(),
            sendReceiptUseCase.get(),
            checkPromoCodeValidUseCase.get(),
            registerPromoCodeUseCase.get()));
  }

  /**
   * Static entry point with the same result as calling the constructor directly, with the
   * arguments forwarded in the same order and the object typed as the Factory interface.
   */
  public static Factory<SignUpPresenter> create(
      MembersInjector<SignUpPresenter> signUpPresenterMembersInjector,
      Provider<SignUpContract.View> signUpViewProvider,
      Provider<PrefUtils> prefUtilsProvider,
      Provider<RestApi> restApiProvider,
      Provider<CheckAccountVerificationUseCase> checkAccountVerificationUseCaseProvider,
      Provider<GetAllSubscriptionsUseCase> getAllSubscriptionsUseCaseProvider,
      Provider<SendReceiptUseCase> sendReceiptUseCaseProvider,
      Provider<CheckPromoCodeValidUseCase> checkPromoCodeValidUseCaseProvider,
      Provider<RegisterPromoCodeUseCase> registerPromoCodeUseCaseProvider) {
    return new SignUpPresenter_Factory(
        signUpPresenterMembersInjector,
        signUpViewProvider,
        prefUtilsProvider,
        restApiProvider,
        checkAccountVerificationUseCaseProvider,
        getAllSubscriptionsUseCaseProvider,
        sendReceiptUseCaseProvider,
        checkPromoCodeValidUseCaseProvider,
        registerPromoCodeUseCaseProvider);
  }
}
