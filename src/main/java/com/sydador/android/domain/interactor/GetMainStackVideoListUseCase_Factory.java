/*
 * Builds GetMainStackVideoListUseCase objects for Dagger. get() delegates to
 * newInjectedInstance(), which takes one value from each of the three providers, passes them to
 * the constructor, then runs the members injector on the new object before returning it. The
 * static create method is how wiring code obtains the factory, and it just wraps its four
 * arguments.
 */
package com.sydador.android.domain.interactor;

import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.repository.VideoRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GetMainStackVideoListUseCase_Factory implements Factory<GetMainStackVideoListUseCase> {
    private final MembersInjector<GetMainStackVideoListUseCase> membersInjector;
    private final Provider<VideoRepository> videoRepositoryProvider;
    private final Provider<ThreadExecutor> threadExecutorProvider;
    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    public GetMainStackVideoListUseCase_Factory(
        MembersInjector<GetMainStackVideoListUseCase> membersInjector,
        Provider<VideoRepository> videoRepositoryProvider,
        Provider<ThreadExecutor> threadExecutorProvider,
        Provider<PostExecutionThread> postExecutionThreadProvider) {
        // These asserts reject null arguments only when the JVM runs with assertions enabled.
        // Without them a null is stored, and a null provider then fails with a
        // NullPointerException once get() calls it.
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
    public GetMainStackVideoListUseCase get() {
        return newInjectedInstance();
    }

    public GetMainStackVideoListUseCase newInjectedInstance() {
        // Nothing is cached, so every get() returns a fresh use case. The providers are queried in
        // argument order: repository, then thread executor, then post-execution thread.
        return MembersInjectors.injectMembers(membersInjector, new GetMainStackVideoListUseCase(videoRepositoryProvider.get(),
                threadExecutorProvider.get(), postExecutionThreadProvider.get()));
    }

    public static Factory<GetMainStackVideoListUseCase> create(
        MembersInjector<GetMainStackVideoListUseCase> membersInjector,
        Provider<VideoRepository> videoRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider,
        Provider<PostExecutionThread> postExecutionThreadProvider) {
        return new GetMainStackVideoListUseCase_Factory(membersInjector, videoRepositoryProvider,
                threadExecutorProvider, postExecutionThreadProvider);
    }
}
