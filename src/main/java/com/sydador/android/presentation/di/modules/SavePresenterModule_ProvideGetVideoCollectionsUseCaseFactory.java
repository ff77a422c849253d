/*
 * Supplies a GetVideoCollectionsUseCase for injection. Each get call reads the stored provider and
 * passes the value through SavePresenterModule.namedGetVideoCollectionsUseCase, which returns it
 * as is, so the result is exactly the provider's object.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.domain.interactor.GetVideoCollectionsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SavePresenterModule_ProvideGetVideoCollectionsUseCaseFactory implements Factory<GetVideoCollectionsUseCase> {
  private final SavePresenterModule module;

  private final Provider<GetVideoCollectionsUseCase> getVideoCollectionsUseCaseProvider;

  public SavePresenterModule_ProvideGetVideoCollectionsUseCaseFactory(SavePresenterModule module, Provider<GetVideoCollectionsUseCase> getVideoCollectionsUseCaseProvider) {  
    // Assertions are disabled unless the JVM enables them, so nulls here normally go unnoticed
    // until get.
    assert module != null;
    this.module = module;
    assert getVideoCollectionsUseCaseProvider != null;
    this.getVideoCollectionsUseCaseProvider = getVideoCollectionsUseCaseProvider;
  }

  @Override
  public GetVideoCollectionsUseCase get() {  
    // A null from the provider throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.namedGetVideoCollectionsUseCase(getVideoCollectionsUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetVideoCollectionsUseCase> create(SavePresenterModule module, Provider<GetVideoCollectionsUseCase> getVideoCollectionsUseCaseProvider) {  
    return new SavePresenterModule_ProvideGetVideoCollectionsUseCaseFactory(module, getVideoCollectionsUseCaseProvider);
  }
}
