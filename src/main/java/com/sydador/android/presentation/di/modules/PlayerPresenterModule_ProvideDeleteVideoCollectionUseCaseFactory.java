/*
 * Supplies a VideoCollectionUseCase for injection. Each get call pulls a value from the stored
 * provider, hands it to the module's namedVideoCollectionUseCase and returns the result. The
 * module and provider are set once in the constructor and never change.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.domain.interactor.VideoCollectionUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayerPresenterModule_ProvideDeleteVideoCollectionUseCaseFactory implements Factory<VideoCollectionUseCase> {
  private final PlayerPresenterModule module;

  private final Provider<VideoCollectionUseCase> videoCollectionUseCaseProvider;

  public PlayerPresenterModule_ProvideDeleteVideoCollectionUseCaseFactory(PlayerPresenterModule module, Provider<VideoCollectionUseCase> videoCollectionUseCaseProvider) {  
    // Asserts run only when assertions are enabled; otherwise null arguments pass here.
    assert module != null;
    this.module = module;
    assert videoCollectionUseCaseProvider != null;
    this.videoCollectionUseCaseProvider = videoCollectionUseCaseProvider;
  }

  @Override
  public VideoCollectionUseCase get() {  
    // A null from the module method throws NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(
        module.namedVideoCollectionUseCase(videoCollectionUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VideoCollectionUseCase> create(PlayerPresenterModule module, Provider<VideoCollectionUseCase> videoCollectionUseCaseProvider) {  
    return new PlayerPresenterModule_ProvideDeleteVideoCollectionUseCaseFactory(module, videoCollectionUseCaseProvider);
  }
}
