/*
 * Supplies a GetVideoSearchResultUseCase for injection. Each get call reads the stored provider,
 * passes that value to the module's namedVideoSearchResultUseCase and returns the result. The
 * module and provider never change after construction.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.domain.interactor.GetVideoSearchResultUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayerPresenterModule_ProvideGetVideoSearchResultUseCaseFactory implements Factory<GetVideoSearchResultUseCase> {
  private final PlayerPresenterModule module;

  private final Provider<GetVideoSearchResultUseCase> getVideoSearchResultUseCaseProvider;

  public PlayerPresenterModule_ProvideGetVideoSearchResultUseCaseFactory(PlayerPresenterModule module, Provider<GetVideoSearchResultUseCase> getVideoSearchResultUseCaseProvider) {  
    assert module != null;
    this.module = module;
    assert getVideoSearchResultUseCaseProvider != null;
    this.getVideoSearchResultUseCaseProvider = getVideoSearchResultUseCaseProvider;
  }

  @Override
  public GetVideoSearchResultUseCase get() {  
    // The provider is read first, then the module method runs. A null from the module method
    // raises NullPointerException carrying the message below rather than being injected.
    return Preconditions.checkNotNull(
        module.namedVideoSearchResultUseCase(getVideoSearchResultUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetVideoSearchResultUseCase> create(PlayerPresenterModule module, Provider<GetVideoSearchResultUseCase> getVideoSearchResultUseCaseProvider) {  
    // Builds the factory from the same pair of arguments as the constructor.
    return new PlayerPresenterModule_ProvideGetVideoSearchResultUseCaseFactory(module, getVideoSearchResultUseCaseProvider);
  }
}
