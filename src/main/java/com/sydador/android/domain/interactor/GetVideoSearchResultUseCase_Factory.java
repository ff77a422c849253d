/*
 * Provides GetVideoSearchResultUseCase instances for Dagger. get() delegates to
 * newInjectedInstance(), which gets the video repository and the two executors from their
 * providers, constructs the use case, and runs the members injector on it before returning it. The
 * static create method simply wraps the four collaborators in a new factory for wiring code.
 */
package com.sydador.android.domain.interactor;

import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.repository.VideoRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GetVideoSearchResultUseCase_Factory
    implements Factory<GetVideoSearchResultUseCase> {
  private final MembersInjector<GetVideoSearchResultUseCase> membersInjector;

  private final Provider<VideoRepository> videoRepositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public GetVideoSearchResultUseCase_Factory(
      MembersInjector<GetVideoSearchResultUseCase> membersInjector,
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // The asserts only fire with assertions enabled. A null provider otherwise survives
    // construction and fails with a NullPointerException on the first get().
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
  public GetVideoSearchResultUseCase get() {
    return newInjectedInstance();
  }

  public GetVideoSearchResultUseCase newInjectedInstance() {
    // Each call builds a fresh use case, so its search type starts at 0 and its strings start
    // null. Callers must set them again rather than rely on an earlier instance.
    return MembersInjectors
        .injectMembers(
            membersInjector,
            new GetVideoSearchResultUseCase(
                videoRepositoryProvider.get(),
                threadExecutorProvider.get(),
                postExecutionThreadProvider.get()));
  }

  public static Factory<GetVideoSearchResultUseCase> create(
      MembersInjector<GetVideoSearchResultUseCase> membersInjector,
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new GetVideoSearchResultUseCase_Factory(
        membersInjector,
        videoRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
