/*
 * Builds ResendUsernameUseCase instances for Dagger. The static create method wraps a members
 * injector and three providers in a factory. Each get call constructs a fresh use case from the
 * providers' current values and then runs the members injector on it. The providers are read only
 * at get time, never at construction, so nothing is resolved until a use case is requested.
 */
package com.sydador.android.domain.interactor;

import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.repository.UserRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ResendUsernameUseCase_Factory implements Factory<ResendUsernameUseCase> {
  private final MembersInjector<ResendUsernameUseCase> membersInjector;
  private final Provider<UserRepository> userRepositoryProvider;
  private final Provider<ThreadExecutor> threadExecutorProvider;
  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  @Override
  public ResendUsernameUseCase get() {
    return createInstance();
  }

  public ResendUsernameUseCase_Factory(MembersInjector<ResendUsernameUseCase> resendUsernameUseCaseMembersInjector, 
      Provider<UserRepository> userRepositoryProvider, 
      Provider<ThreadExecutor> threadExecutorProvider, 
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored as is and fails later, when get dereferences it.
    assert resendUsernameUseCaseMembersInjector != null;
    this.membersInjector = resendUsernameUseCaseMembersInjector;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  public ResendUsernameUseCase createInstance() {
    // Constructor injection happens first and member injection second, so any injected members are
    // present on the returned object.
    return MembersInjectors
        .injectMembers(
            membersInjector,
            new ResendUsernameUseCase(
                userRepositoryProvider.get(),
                threadExecutorProvider.get(),
                postExecutionThreadProvider.get()));
  }

  public static Factory<ResendUsernameUseCase> create(
      MembersInjector<ResendUsernameUseCase> resendUsernameUseCaseMembersInjector, 
      Provider<UserRepository> userRepositoryProvider, 
      Provider<ThreadExecutor> threadExecutorProvider, 
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new ResendUsernameUseCase_Factory(
        resendUsernameUseCaseMembersInjector,
        userRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
