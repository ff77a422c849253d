/*
 * Supplies a GetMainStackSearchVideoListUseCase for injection. Each get call pulls a value from
 * the stored provider, routes it through the module's namedMainStackSearchVideoListUseCase and
 * returns the result. Nothing is cached here, so every call re-reads the provider.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.domain.interactor.GetMainStackSearchVideoListUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayerPresenterModule_ProvideMainStackSearchVideoListUseCaseFactory implements Factory<GetMainStackSearchVideoListUseCase> {
  private final PlayerPresenterModule module;

  private final Provider<GetMainStackSearchVideoListUseCase> getMainStackVideoSearchListUseCaseProvider;

  public PlayerPresenterModule_ProvideMainStackSearchVideoListUseCaseFactory(PlayerPresenterModule module, Provider<GetMainStackSearchVideoListUseCase> getMainStackVideoSearchListUseCaseProvider) {  
    // Assertions are off by default on the JVM, so a null argument normally gets stored and only
    // fails in get.
    assert module != null;
    this.module = module;
    assert getMainStackVideoSearchListUseCaseProvider != null;
    this.getMainStackVideoSearchListUseCaseProvider = getMainStackVideoSearchListUseCaseProvider;
  }

  @Override
  public GetMainStackSearchVideoListUseCase get() {  
    // The null check turns a null module result into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.namedMainStackSearchVideoListUseCase(getMainStackVideoSearchListUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetMainStackSearchVideoListUseCase> create(PlayerPresenterModule module, Provider<GetMainStackSearchVideoListUseCase> getMainStackVideoSearchListUseCaseProvider) {  
    return new PlayerPresenterModule_ProvideMainStackSearchVideoListUseCaseFactory(module, getMainStackVideoSearchListUseCaseProvider);
  }
}
