/*
 * Supplies a GetMainStackLastWatchedVideoListUseCase for injection. Each get call reads the stored
 * provider, hands its value to the module's namedMainStackLastWatchedVideoListUseCase and returns
 * the outcome. The module and provider are captured once in the constructor and only read
 * afterwards.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.domain.interactor.GetMainStackLastWatchedVideoListUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayerPresenterModule_ProvideMainStackLastWatchedVideoListUseCaseFactory implements Factory<GetMainStackLastWatchedVideoListUseCase> {
  private final PlayerPresenterModule module;

  /**
   * Source of the use case handed to the module on every get call; its own scope decides whether
   * repeated calls share an instance.
   */
  private final Provider<GetMainStackLastWatchedVideoListUseCase> getMainStackVideoLastWatchedListUseCaseProvider;

  public PlayerPresenterModule_ProvideMainStackLastWatchedVideoListUseCaseFactory(PlayerPresenterModule module, Provider<GetMainStackLastWatchedVideoListUseCase> getMainStackVideoLastWatchedListUseCaseProvider) {  
    assert module != null;
    this.module = module;
    assert getMainStackVideoLastWatchedListUseCaseProvider != null;
    this.getMainStackVideoLastWatchedListUseCaseProvider = getMainStackVideoLastWatchedListUseCaseProvider;
  }

  @Override
  public GetMainStackLastWatchedVideoListUseCase get() {  
    // A null result throws NullPointerException with the message below instead of being injected.
    return Preconditions.checkNotNull(
        module.namedMainStackLastWatchedVideoListUseCase(getMainStackVideoLastWatchedListUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetMainStackLastWatchedVideoListUseCase> create(PlayerPresenterModule module, Provider<GetMainStackLastWatchedVideoListUseCase> getMainStackVideoLastWatchedListUseCaseProvider) {  
    return new PlayerPresenterModule_ProvideMainStackLastWatchedVideoListUseCaseFactory(module, getMainStackVideoLastWatchedListUseCaseProvider);
  }
}
