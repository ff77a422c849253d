/*
 * Produces CheckAccountVerificationUseCase instances for dependency injection. Each get()
 * delegates to createInstance, which constructs a fresh use case from whatever the three providers
 * currently return and then applies the members injector to it. No instance is cached, so two
 * calls give two distinct objects.
 */
package com.sydador.android.domain.interactor;

import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.repository.UserRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CheckAccountVerificationUseCase_Factory implements Factory<CheckAccountVerificationUseCase> {
  private final MembersInjector<CheckAccountVerificationUseCase> membersInjector;
  private final Provider<UserRepository> userRepositoryProvider;
  private final Provider<ThreadExecutor> threadExecutorProvider;
  private final Provider<PostExecutionThread> postExecutionThreadProvider;


  public CheckAccountVerificationUseCase_Factory(MembersInjector<CheckAccountVerificationUseCase> membersInjector, Provider<UserRepository> userRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Assertions guard against null inputs only under -ea; with assertions off a null is accepted
    // here and surfaces as a NullPointerException when createInstance first calls get on it.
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
  public CheckAccountVerificationUseCase get() {
    return createInstance();
  }
  public CheckAccountVerificationUseCase createInstance() {
    // The use case constructor is protected, so this factory must stay in the same package as the
    // use case to call it.
    return MembersInjectors.injectMembers(membersInjector, new CheckAccountVerificationUseCase(userRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get()));
  }

  public static Factory<CheckAccountVerificationUseCase> create(MembersInjector<CheckAccountVerificationUseCase> membersInjector, Provider<UserRepository> userRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new CheckAccountVerificationUseCase_Factory(membersInjector, userRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

}
