/*
 * Supplies a CheckAccountVerificationUseCase for injection. Each get call reads the stored
 * provider and hands the value to SignUpPresenterModule.namedCheckAccountVerificationUseCase,
 * which returns it as is, so the provider's own object is injected. Nothing is cached between
 * calls.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.domain.interactor.CheckAccountVerificationUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SignUpPresenterModule_ProvideCheckAccountVerificationUseCaseFactory implements Factory<CheckAccountVerificationUseCase> {
  private final SignUpPresenterModule module;

  /**
   * Read on every get; whether calls share one instance depends on this provider's scope.
   */
  private final Provider<CheckAccountVerificationUseCase> checkAccountVerificationUseCaseProvider;

  public SignUpPresenterModule_ProvideCheckAccountVerificationUseCaseFactory(SignUpPresenterModule module, Provider<CheckAccountVerificationUseCase> checkAccountVerificationUseCaseProvider) {  
    assert module != null;
    this.module = module;
    assert checkAccountVerificationUseCaseProvider != null;
    this.checkAccountVerificationUseCaseProvider = checkAccountVerificationUseCaseProvider;
  }

  @Override
  public CheckAccountVerificationUseCase get() {  
    // A null from the provider throws NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(
        module.namedCheckAccountVerificationUseCase(checkAccountVerificationUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CheckAccountVerificationUseCase> create(SignUpPresenterModule module, Provider<CheckAccountVerificationUseCase> checkAccountVerificationUseCaseProvider) {  
    return new SignUpPresenterModule_ProvideCheckAccountVerificationUseCaseFactory(module, checkAccountVerificationUseCaseProvider);
  }
}
