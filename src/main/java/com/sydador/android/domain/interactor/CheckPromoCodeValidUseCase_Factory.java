/*
 * Creates CheckPromoCodeValidUseCase objects on request: get() and createInstance() both yield a
 * newly constructed use case. It is built from the in-app repository, thread executor and
 * post-execution thread providers, and the members injector is applied afterwards. The static
 * create helper returns the factory typed as Factory, so callers depend only on that interface.
 */
package com.sydador.android.domain.interactor;

import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.repository.InAppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CheckPromoCodeValidUseCase_Factory implements Factory<CheckPromoCodeValidUseCase> {
  private final MembersInjector<CheckPromoCodeValidUseCase> membersInjector;
  private final Provider<InAppRepository> inAppRepositoryProvider;
  private final Provider<ThreadExecutor> threadExecutorProvider;
  private final Provider<PostExecutionThread> postExecutionThreadProvider;


  public CheckPromoCodeValidUseCase_Factory(MembersInjector<CheckPromoCodeValidUseCase> membersInjector, Provider<InAppRepository> inAppRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Each assert only fires when assertions are enabled at runtime; without them a null provider
    // is stored silently and fails once createInstance dereferences it.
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
  public CheckPromoCodeValidUseCase get() {
    return createInstance();
  }
  public CheckPromoCodeValidUseCase createInstance() {
    // The dependencies are fetched from the providers per call, so this factory keeps no state
    // besides the four references set in the constructor.
    return MembersInjectors.injectMembers(membersInjector, new CheckPromoCodeValidUseCase(inAppRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get()));
  }

  public static Factory<CheckPromoCodeValidUseCase> create(MembersInjector<CheckPromoCodeValidUseCase> membersInjector, Provider<InAppRepository> inAppRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new CheckPromoCodeValidUseCase_Factory(membersInjector, inAppRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

}
