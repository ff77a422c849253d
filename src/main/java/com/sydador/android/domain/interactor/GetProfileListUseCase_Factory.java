/*
 * Supplies GetProfileListUseCase instances for Dagger. The user repository and the two executors
 * are pulled from their providers on each request, the constructor receives them, and the members
 * injector runs on the result. create() is the static entry point that wiring code calls to build
 * this factory from the four collaborators.
 */
package com.sydador.android.domain.interactor;

import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.repository.UserRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GetProfileListUseCase_Factory
    implements Factory<GetProfileListUseCase> {
  private final MembersInjector<GetProfileListUseCase> membersInjector;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public GetProfileListUseCase_Factory(
      MembersInjector<GetProfileListUseCase> membersInjector,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // The null checks only take effect with assertions enabled at runtime. Otherwise a null
    // provider is kept and fails only when get() first calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public GetProfileListUseCase get() {
    return newInjectedInstance();
  }

  public GetProfileListUseCase newInjectedInstance() {
    // injectMembers returns the same object it was given after injection, so callers get the
    // constructed use case itself. A new one is built per call, and each provider is asked once
    // per call, left to right.
    return MembersInjectors
        .injectMembers(
            membersInjector,
            new GetProfileListUseCase(
                userRepositoryProvider.get(),
                threadExecutorProvider.get(),
                postExecutionThreadProvider.get()));
  }

  public static Factory<GetProfileListUseCase> create(
      MembersInjector<GetProfileListUseCase> membersInjector,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new GetProfileListUseCase_Factory(
        membersInjector,
        userRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
