/*
 * Supplies RegisterPromoCodeUseCase instances for Dagger. get() forwards to newInjectedInstance(),
 * which pulls the in-app repository and the two executors from their providers, calls the public
 * constructor, and runs the members injector on the result. create() is the static entry point
 * that packages the four collaborators into a factory.
 */
package com.sydador.android.domain.interactor;

import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.repository.InAppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RegisterPromoCodeUseCase_Factory
    implements Factory<RegisterPromoCodeUseCase> {
  private final MembersInjector<RegisterPromoCodeUseCase> membersInjector;

  private final Provider<InAppRepository> inAppRepositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public RegisterPromoCodeUseCase_Factory(
      MembersInjector<RegisterPromoCodeUseCase> membersInjector,
      Provider<InAppRepository> inAppRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // These assertions guard against null arguments only when assertions are enabled at runtime.
    // Otherwise a null provider is kept and raises a NullPointerException when get() calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert inAppRepositoryProvider != null;
    this.inAppRepositoryProvider = inAppRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public RegisterPromoCodeUseCase get() {
    return newInjectedInstance();
  }

  public RegisterPromoCodeUseCase newInjectedInstance() {
    // Nothing is cached, so each call yields a separate use case with no promo code or user id
    // set. The providers are queried once each, from left to right.
    return MembersInjectors
        .injectMembers(
            membersInjector,
            new RegisterPromoCodeUseCase(
                inAppRepositoryProvider.get(),
                threadExecutorProvider.get(),
                postExecutionThreadProvider.get()));
  }

  public static Factory<RegisterPromoCodeUseCase> create(
      MembersInjector<RegisterPromoCodeUseCase> membersInjector,
      Provider<InAppRepository> inAppRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new RegisterPromoCodeUseCase_Factory(
        membersInjector,
        inAppRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
