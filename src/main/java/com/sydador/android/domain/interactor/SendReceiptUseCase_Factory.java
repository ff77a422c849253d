/*
 * Dagger factory for SendReceiptUseCase. create bundles a members injector with providers for the
 * in-app repository, worker executor and post-execution thread. Every get call delegates to
 * createInstance, which calls all three providers, passes their results to the use case
 * constructor and then hands the new object to the members injector.
 */
package com.sydador.android.domain.interactor;

import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.repository.InAppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SendReceiptUseCase_Factory implements Factory<SendReceiptUseCase> {
  private final MembersInjector<SendReceiptUseCase> membersInjector;
  private final Provider<InAppRepository> inAppRepositoryProvider;
  private final Provider<ThreadExecutor> threadExecutorProvider;
  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  @Override
  public SendReceiptUseCase get() {
    return createInstance();
  }

  public SendReceiptUseCase_Factory(MembersInjector<SendReceiptUseCase> sendReceiptUseCaseMembersInjector, 
      Provider<InAppRepository> inAppRepositoryProvider, 
      Provider<ThreadExecutor> threadExecutorProvider, 
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Null checks here depend on the JVM running with assertions enabled; without them a null
    // provider is accepted and only throws when createInstance calls get on it.
    assert sendReceiptUseCaseMembersInjector != null;
    this.membersInjector = sendReceiptUseCaseMembersInjector;
    assert inAppRepositoryProvider != null;
    this.inAppRepositoryProvider = inAppRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  public SendReceiptUseCase createInstance() {
    // A new SendReceiptUseCase is built on each call, so its receipt map, set later by the caller,
    // is never shared between instances from this factory.
    return MembersInjectors
        .injectMembers(
            membersInjector,
            new SendReceiptUseCase(
                inAppRepositoryProvider.get(),
                threadExecutorProvider.get(),
                postExecutionThreadProvider.get()));
  }

  public static Factory<SendReceiptUseCase> create(
      MembersInjector<SendReceiptUseCase> sendReceiptUseCaseMembersInjector, 
      Provider<InAppRepository> inAppRepositoryProvider, 
      Provider<ThreadExecutor> threadExecutorProvider, 
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new SendReceiptUseCase_Factory(
        sendReceiptUseCaseMembersInjector,
        inAppRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
