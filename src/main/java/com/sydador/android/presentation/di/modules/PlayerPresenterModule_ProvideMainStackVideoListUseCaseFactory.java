/*
 * Supplies a GetMainStackVideoListUseCase for injection. Each get call reads the stored provider,
 * passes the value to the module's namedMainStackVideoListUseCase and returns it, rejecting null.
 * The module and provider are set once and never reassigned.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.domain.interactor.GetMainStackVideoListUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayerPresenterModule_ProvideMainStackVideoListUseCaseFactory implements Factory<GetMainStackVideoListUseCase> {
  private final PlayerPresenterModule module;

  private final Provider<GetMainStackVideoListUseCase> getMainStackVideoListUseCaseProvider;

  public PlayerPresenterModule_ProvideMainStackVideoListUseCaseFactory(PlayerPresenterModule module, Provider<GetMainStackVideoListUseCase> getMainStackVideoListUseCaseProvider) {  
    assert module != null;
    this.module = module;
    assert getMainStackVideoListUseCaseProvider != null;
    this.getMainStackVideoListUseCaseProvider = getMainStackVideoListUseCaseProvider;
  }

  @Override
  public GetMainStackVideoListUseCase get() {  
    // The provider is read on every call, before the module method runs. A null outcome throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.namedMainStackVideoListUseCase(getMainStackVideoListUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetMainStackVideoListUseCase> create(PlayerPresenterModule module, Provider<GetMainStackVideoListUseCase> getMainStackVideoListUseCaseProvider) {  
    // Builds the factory from the same two arguments as the constructor.
    return new PlayerPresenterModule_ProvideMainStackVideoListUseCaseFactory(module, getMainStackVideoListUseCaseProvider);
  }
}
