/*
 * Supplies a GetAllSubscriptionsUseCase for injection. Each get call reads the stored provider and
 * passes the value through SignUpPresenterModule.namedGetAllSubscriptionsUseCase, which returns it
 * unchanged, so the result is the provider's object.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.domain.interactor.GetAllSubscriptionsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SignUpPresenterModule_ProvideAllSubscriptionsUseCaseFactory implements Factory<GetAllSubscriptionsUseCase> {
  private final SignUpPresenterModule module;

  private final Provider<GetAllSubscriptionsUseCase> getAllSubscriptionsUseCaseProvider;

  public SignUpPresenterModule_ProvideAllSubscriptionsUseCaseFactory(SignUpPresenterModule module, Provider<GetAllSubscriptionsUseCase> getAllSubscriptionsUseCaseProvider) {  
    // Checked only with assertions enabled; otherwise a null module or provider fails at the first
    // get.
    assert module != null;
    this.module = module;
    assert getAllSubscriptionsUseCaseProvider != null;
    this.getAllSubscriptionsUseCaseProvider = getAllSubscriptionsUseCaseProvider;
  }

  @Override
  public GetAllSubscriptionsUseCase get() {  
    // A null from the provider throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.namedGetAllSubscriptionsUseCase(getAllSubscriptionsUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetAllSubscriptionsUseCase> create(SignUpPresenterModule module, Provider<GetAllSubscriptionsUseCase> getAllSubscriptionsUseCaseProvider) {  
    // Same as calling the constructor.
    return new SignUpPresenterModule_ProvideAllSubscriptionsUseCaseFactory(module, getAllSubscriptionsUseCaseProvider);
  }
}
