/*
 * Supplies GetMainStackSearchVideoListUseCase instances: get() defers to createInstance, which
 * reads the video repository, thread executor and post-execution thread providers. It feeds them
 * to the public constructor and runs the members injector over the new object. Every call returns
 * a separate instance, and the factory itself holds only the four references fixed in its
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

public final class GetMainStackSearchVideoListUseCase_Factory implements Factory<GetMainStackSearchVideoListUseCase> {
  private final MembersInjector<GetMainStackSearchVideoListUseCase> membersInjector;
  private final Provider<VideoRepository> videoRepositoryProvider;
  private final Provider<ThreadExecutor> threadExecutorProvider;
  private final Provider<PostExecutionThread> postExecutionThreadProvider;


  public GetMainStackSearchVideoListUseCase_Factory(MembersInjector<GetMainStackSearchVideoListUseCase> membersInjector, Provider<VideoRepository> videoRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
    // With assertions disabled these lines check nothing, so a null provider is stored and the
    // error appears later, at the first createInstance call.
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
  public GetMainStackSearchVideoListUseCase get() {
    return createInstance();
  }
  public GetMainStackSearchVideoListUseCase createInstance() {
    return MembersInjectors.injectMembers(membersInjector, new GetMainStackSearchVideoListUseCase(videoRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get()));
  }

  public static Factory<GetMainStackSearchVideoListUseCase> create(MembersInjector<GetMainStackSearchVideoListUseCase> membersInjector, Provider<VideoRepository> videoRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Static entry point that builds the factory and returns it through the Factory interface,
    // hiding its concrete type from callers.
    return new GetMainStackSearchVideoListUseCase_Factory(membersInjector, videoRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

}
