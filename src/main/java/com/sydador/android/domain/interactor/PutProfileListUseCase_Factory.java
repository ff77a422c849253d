/*
 * Builds PutProfileListUseCase objects for Dagger. Each get() calls newInjectedInstance(), which
 * takes the user repository and both executors from their providers, feeds them to the
 * constructor, and lets the members injector complete the new object. The static create method
 * constructs the factory from the same four collaborators for wiring code.
 */
package com.sydador.android.domain.interactor;

import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.repository.UserRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PutProfileListUseCase_Factory
    implements Factory<PutProfileListUseCase> {
  private final MembersInjector<PutProfileListUseCase> membersInjector;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public PutProfileListUseCase_Factory(
      MembersInjector<PutProfileListUseCase> membersInjector,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // These null checks are active only when the JVM enables assertions. Otherwise a null provider
    // is stored and only fails once get() invokes it.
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
  public PutProfileListUseCase get() {
    return newInjectedInstance();
  }

  public PutProfileListUseCase newInjectedInstance() {
    // A new use case is returned on every call, each with no profile map until setProfilesMap is
    // called. The three providers are each asked once per call, in argument order.
    return MembersInjectors
        .injectMembers(
            membersInjector,
            new PutProfileListUseCase(
                userRepositoryProvider.get(),
                threadExecutorProvider.get(),
                postExecutionThreadProvider.get()));
  }

  public static Factory<PutProfileListUseCase> create(
      MembersInjector<PutProfileListUseCase> membersInjector,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new PutProfileListUseCase_Factory(
        membersInjector,
        userRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
