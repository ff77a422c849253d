/*
 * Factory for GetAllSubscriptionsUseCase. Each get() routes to createInstance, which calls the
 * protected constructor with values freshly drawn from the in-app repository, thread executor and
 * post-execution thread providers. It then lets the members injector process the new object before
 * returning it. Nothing is cached between calls, so every call yields a separate use case.
 */
package com.sydador.android.domain.interactor;

import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.repository.InAppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GetAllSubscriptionsUseCase_Factory implements Factory<GetAllSubscriptionsUseCase> {
  private final MembersInjector<GetAllSubscriptionsUseCase> membersInjector;
  private final Provider<InAppRepository> inAppRepositoryProvider;
  private final Provider<ThreadExecutor> threadExecutorProvider;
  private final Provider<PostExecutionThread> postExecutionThreadProvider;


  public GetAllSubscriptionsUseCase_Factory(MembersInjector<GetAllSubscriptionsUseCase> membersInjector, Provider<InAppRepository> inAppRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
    // These checks depend on the JVM's -ea flag; if assertions are disabled, a null provider is
    // kept and the failure moves to the first createInstance call.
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
  public GetAllSubscriptionsUseCase get() {
    return createInstance();
  }
  public GetAllSubscriptionsUseCase createInstance() {
    return MembersInjectors.injectMembers(membersInjector, new GetAllSubscriptionsUseCase(inAppRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get()));
  }

  public static Factory<GetAllSubscriptionsUseCase> create(MembersInjector<GetAllSubscriptionsUseCase> membersInjector, Provider<InAppRepository> inAppRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Static helper that forwards its four arguments to the constructor and returns the factory
    // through the Factory interface.
    return new GetAllSubscriptionsUseCase_Factory(membersInjector, inAppRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

}
