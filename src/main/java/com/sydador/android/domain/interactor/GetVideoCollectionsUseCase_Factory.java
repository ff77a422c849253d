/*
 * Produces GetVideoCollectionsUseCase instances for Dagger. Every get() goes through
 * newInjectedInstance(), which draws the video repository and both executors from their providers,
 * calls the constructor, and passes the result through the members injector. create() is the
 * static way for wiring code to obtain a factory over the same four collaborators.
 */
package com.sydador.android.domain.interactor;

import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.repository.VideoRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GetVideoCollectionsUseCase_Factory
    implements Factory<GetVideoCollectionsUseCase> {
  private final MembersInjector<GetVideoCollectionsUseCase> membersInjector;

  private final Provider<VideoRepository> videoRepositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public GetVideoCollectionsUseCase_Factory(
      MembersInjector<GetVideoCollectionsUseCase> membersInjector,
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // These assertions run only with assertions enabled. Otherwise a null provider is accepted
    // here and causes a NullPointerException later, when get() calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert videoRepositoryProvider != null;
    this.videoRepositoryProvider = videoRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public GetVideoCollectionsUseCase get() {
    return newInjectedInstance();
  }

  public GetVideoCollectionsUseCase newInjectedInstance() {
    // No instance is reused: each call yields a new use case whose user, profile and device ids
    // start out null until its setters are called. The providers are read in constructor argument
    // order.
    return MembersInjectors
        .injectMembers(
            membersInjector,
            new GetVideoCollectionsUseCase(
                videoRepositoryProvider.get(),
                threadExecutorProvider.get(),
                postExecutionThreadProvider.get()));
  }

  public static Factory<GetVideoCollectionsUseCase> create(
      MembersInjector<GetVideoCollectionsUseCase> membersInjector,
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new GetVideoCollectionsUseCase_Factory(
        membersInjector,
        videoRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
