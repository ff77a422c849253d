/*
 * Supplies a GetTrialVideoListUseCase for injection. Each get call takes a value from the stored
 * provider, runs it through the module's namedTrialVideoListUseCase and returns what comes back,
 * failing on null.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.domain.interactor.GetTrialVideoListUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayerPresenterModule_ProvideGetVideoListUseCaseFactory implements Factory<GetTrialVideoListUseCase> {
  private final PlayerPresenterModule module;

  private final Provider<GetTrialVideoListUseCase> getTrialVideoListUseCaseProvider;

  public PlayerPresenterModule_ProvideGetVideoListUseCaseFactory(PlayerPresenterModule module, Provider<GetTrialVideoListUseCase> getTrialVideoListUseCaseProvider) {  
    // These asserts only fire with JVM assertions enabled; otherwise a null module or provider is
    // kept and breaks on the first get.
    assert module != null;
    this.module = module;
    assert getTrialVideoListUseCaseProvider != null;
    this.getTrialVideoListUseCaseProvider = getTrialVideoListUseCaseProvider;
  }

  @Override
  public GetTrialVideoListUseCase get() {  
    return Preconditions.checkNotNull(
        module.namedTrialVideoListUseCase(getTrialVideoListUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that builds the factory with the same two collaborators.
   */
  public static Factory<GetTrialVideoListUseCase> create(PlayerPresenterModule module, Provider<GetTrialVideoListUseCase> getTrialVideoListUseCaseProvider) {  
    return new PlayerPresenterModule_ProvideGetVideoListUseCaseFactory(module, getTrialVideoListUseCaseProvider);
  }
}
