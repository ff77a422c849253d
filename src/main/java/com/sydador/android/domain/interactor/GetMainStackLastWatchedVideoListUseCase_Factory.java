/*
 * Injection factory for GetMainStackLastWatchedVideoListUseCase. A call to get() runs
 * createInstance, which asks the video repository, thread executor and post-execution thread
 * providers for their current values. It constructs a new use case with them and applies the
 * members injector before returning it. The static create method is a thin wrapper over the
 * constructor.
 */
package com.sydador.android.domain.interactor;

import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.repository.VideoRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GetMainStackLastWatchedVideoListUseCase_Factory implements Factory<GetMainStackLastWatchedVideoListUseCase> {
  private final MembersInjector<GetMainStackLastWatchedVideoListUseCase> membersInjector;
  private final Provider<VideoRepository> videoRepositoryProvider;
  private final Provider<ThreadExecutor> threadExecutorProvider;
  private final Provider<PostExecutionThread> postExecutionThreadProvider;


  public GetMainStackLastWatchedVideoListUseCase_Factory(MembersInjector<GetMainStackLastWatchedVideoListUseCase> membersInjector, Provider<VideoRepository> videoRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Null checks here depend on runtime assertions being on; when they are off, a null argument
    // is accepted and only breaks when createInstance calls get on it.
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
  public GetMainStackLastWatchedVideoListUseCase get() {
    return createInstance();
  }
  public GetMainStackLastWatchedVideoListUseCase createInstance() {
    // Each call constructs a fresh instance, so ids set on one caller's use case through its
    // setters do not carry over into the use case another caller receives.
    return MembersInjectors.injectMembers(membersInjector, new GetMainStackLastWatchedVideoListUseCase(videoRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get()));
  }

  public static Factory<GetMainStackLastWatchedVideoListUseCase> create(MembersInjector<GetMainStackLastWatchedVideoListUseCase> membersInjector, Provider<VideoRepository> videoRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new GetMainStackLastWatchedVideoListUseCase_Factory(membersInjector, videoRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

}
