/*
 * Supplies a CheckPromoCodeValidUseCase for injection. Each get call reads the stored provider and
 * passes its value through SignUpPresenterModule.namedCheckPromoCodeValidUseCase, which returns it
 * unchanged, so the factory yields the provider's object or fails on null.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.domain.interactor.CheckPromoCodeValidUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SignUpPresenterModule_ProvideCheckPromoCodeValidUseCaseFactory implements Factory<CheckPromoCodeValidUseCase> {
  private final SignUpPresenterModule module;

  private final Provider<CheckPromoCodeValidUseCase> checkPromoCodeValidUseCaseProvider;

  public SignUpPresenterModule_ProvideCheckPromoCodeValidUseCaseFactory(SignUpPresenterModule module, Provider<CheckPromoCodeValidUseCase> checkPromoCodeValidUseCaseProvider) {  
    // These asserts run only with assertions enabled, so a null argument otherwise surfaces later
    // in get.
    assert module != null;
    this.module = module;
    assert checkPromoCodeValidUseCaseProvider != null;
    this.checkPromoCodeValidUseCaseProvider = checkPromoCodeValidUseCaseProvider;
  }

  @Override
  public CheckPromoCodeValidUseCase get() {  
    // A null throws NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.namedCheckPromoCodeValidUseCase(checkPromoCodeValidUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CheckPromoCodeValidUseCase> create(SignUpPresenterModule module, Provider<CheckPromoCodeValidUseCase> checkPromoCodeValidUseCaseProvider) {  
    // Builds the factory from the same two arguments as the constructor.
    return new SignUpPresenterModule_ProvideCheckPromoCodeValidUseCaseFactory(module, checkPromoCodeValidUseCaseProvider);
  }
}
