/*
 * Supplies a GetVideoCollectionsUseCase for injection. Each get call reads the stored provider,
 * passes its value to the module's namedVideoCollectionsUseCase and returns that result. Both
 * collaborators are fixed at construction, so the factory holds no other state.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.domain.interactor.GetVideoCollectionsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayerPresenterModule_ProvideGetVideoCollectionsUseCaseFactory implements Factory<GetVideoCollectionsUseCase> {
  private final PlayerPresenterModule module;

  private final Provider<GetVideoCollectionsUseCase> getVideoCollectionsUseCaseProvider;

  public PlayerPresenterModule_ProvideGetVideoCollectionsUseCaseFactory(PlayerPresenterModule module, Provider<GetVideoCollectionsUseCase> getVideoCollectionsUseCaseProvider) {  
    assert module != null;
    this.module = module;
    assert getVideoCollectionsUseCaseProvider != null;
    this.getVideoCollectionsUseCaseProvider = getVideoCollectionsUseCaseProvider;
  }

  @Override
  public GetVideoCollectionsUseCase get() {  
    // The provider is queried on every call, so whether callers share one instance depends on that
    // provider's scope. A null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.namedVideoCollectionsUseCase(getVideoCollectionsUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetVideoCollectionsUseCase> create(PlayerPresenterModule module, Provider<GetVideoCollectionsUseCase> getVideoCollectionsUseCaseProvider) {  
    return new PlayerPresenterModule_ProvideGetVideoCollectionsUseCaseFactory(module, getVideoCollectionsUseCaseProvider);
  }
}
