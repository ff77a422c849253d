/*
 * Supplies VideoCollectionUseCase objects to Dagger. create stores a members injector plus
 * providers of the video repository, thread executor and post-execution thread. get forwards to
 * createInstance, which resolves each provider, constructs the use case, runs member injection on
 * it and returns it. Each request yields a distinct instance, so the type code and ids set on one
 * are not seen by another.
 */
package com.sydador.android.domain.interactor;

import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.repository.VideoRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class VideoCollectionUseCase_Factory implements Factory<VideoCollectionUseCase> {
  private final MembersInjector<VideoCollectionUseCase> membersInjector;
  private final Provider<VideoRepository> videoRepositoryProvider;
  private final Provider<ThreadExecutor> threadExecutorProvider;
  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  @Override
  public VideoCollectionUseCase get() {
    return createInstance();
  }

  public VideoCollectionUseCase_Factory(MembersInjector<VideoCollectionUseCase> videoCollectionUseCaseMembersInjector, 
      Provider<VideoRepository> videoRepositoryProvider, 
      Provider<ThreadExecutor> threadExecutorProvider, 
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // These are assertion checks only; with assertions off the JVM skips them and a null reaches
    // createInstance, where calling get on it throws a NullPointerException.
    assert videoCollectionUseCaseMembersInjector != null;
    this.membersInjector = videoCollectionUseCaseMembersInjector;
    assert videoRepositoryProvider != null;
    this.videoRepositoryProvider = videoRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  public VideoCollectionUseCase createInstance() {
    // The three providers are called in constructor-argument order: repository, then thread
    // executor, then post-execution thread.
    return MembersInjectors
        .injectMembers(
            membersInjector,
            new VideoCollectionUseCase(
                videoRepositoryProvider.get(),
                threadExecutorProvider.get(),
                postExecutionThreadProvider.get()));
  }

  public static Factory<VideoCollectionUseCase> create(
      MembersInjector<VideoCollectionUseCase> videoCollectionUseCaseMembersInjector, 
      Provider<VideoRepository> videoRepositoryProvider, 
      Provider<ThreadExecutor> threadExecutorProvider, 
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new VideoCollectionUseCase_Factory(
        videoCollectionUseCaseMembersInjector,
        videoRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
