/*
 * Builds a new CheckAccountSubscribedUseCase on every get(). It pulls the user repository, thread
 * executor and post-execution thread from their providers, passes them to the constructor, then
 * runs the members injector on the result before returning it. The static create method only wraps
 * the four inputs in a factory.
 */
package com.sydador.android.domain.interactor;

import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.repository.UserRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CheckAccountSubscribedUseCase_Factory implements Factory<CheckAccountSubscribedUseCase> {
  private final MembersInjector<CheckAccountSubscribedUseCase> membersInjector;
  private final Provider<UserRepository> userRepositoryProvider;
  private final Provider<ThreadExecutor> threadExecutorProvider;
  private final Provider<PostExecutionThread> postExecutionThreadProvider;


  public CheckAccountSubscribedUseCase_Factory(MembersInjector<CheckAccountSubscribedUseCase> membersInjector, Provider<UserRepository> userRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null argument is
    // stored and fails later inside createInstance.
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
  public CheckAccountSubscribedUseCase get() {
    return createInstance();
  }
  public CheckAccountSubscribedUseCase createInstance() {
    // Providers are asked again on each call, so whether the dependencies are shared depends on
    // their own scoping, not on this factory.
    return MembersInjectors.injectMembers(membersInjector, new CheckAccountSubscribedUseCase(userRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get()));
  }

  public static Factory<CheckAccountSubscribedUseCase> create(MembersInjector<CheckAccountSubscribedUseCase> membersInjector, Provider<UserRepository> userRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new CheckAccountSubscribedUseCase_Factory(membersInjector, userRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

}
