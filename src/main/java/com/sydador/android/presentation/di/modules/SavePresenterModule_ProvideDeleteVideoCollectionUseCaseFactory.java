/*
 * Supplies a VideoCollectionUseCase for injection. Each get call reads the stored provider and
 * passes its value to SavePresenterModule.namedVideoCollectionUseCase, which returns it unchanged.
 * The result is the provider's own object unless it is null.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.domain.interactor.VideoCollectionUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SavePresenterModule_ProvideDeleteVideoCollectionUseCaseFactory implements Factory<VideoCollectionUseCase> {
  private final SavePresenterModule module;

  private final Provider<VideoCollectionUseCase> videoCollectionUseCaseProvider;

  public SavePresenterModule_ProvideDeleteVideoCollectionUseCaseFactory(SavePresenterModule module, Provider<VideoCollectionUseCase> videoCollectionUseCaseProvider) {  
    assert module != null;
    this.module = module;
    assert videoCollectionUseCaseProvider != null;
    this.videoCollectionUseCaseProvider = videoCollectionUseCaseProvider;
  }

  @Override
  public VideoCollectionUseCase get() {  
    // A null from the provider reaches here unchanged and throws NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        module.namedVideoCollectionUseCase(videoCollectionUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VideoCollectionUseCase> create(SavePresenterModule module, Provider<VideoCollectionUseCase> videoCollectionUseCaseProvider) {  
    // Builds the factory from the same module and provider as the constructor.
    return new SavePresenterModule_ProvideDeleteVideoCollectionUseCaseFactory(module, videoCollectionUseCaseProvider);
  }
}
