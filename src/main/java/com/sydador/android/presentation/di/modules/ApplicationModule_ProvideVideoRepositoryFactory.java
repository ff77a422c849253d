/*
 * Supplies VideoRepository: it fetches a VideoDataRepository from its provider, hands it to
 * ApplicationModule.provideVideoRepository, and returns the same object, typed as the interface,
 * after a null check.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.data.repository.VideoDataRepository;
import com.sydador.android.domain.repository.VideoRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideVideoRepositoryFactory implements Factory<VideoRepository> {
	private final ApplicationModule module;
	/**
	 * Not called until get(), so building this factory does not create a repository.
	 */
	private final Provider<VideoDataRepository> videoDataRepositoryProvider;

	public ApplicationModule_ProvideVideoRepositoryFactory(ApplicationModule module, Provider<VideoDataRepository> videoDataRepositoryProvider) {
		assert module != null;
		this.module = module;
		assert videoDataRepositoryProvider != null;
		this.videoDataRepositoryProvider = videoDataRepositoryProvider;
	}

	@Override
	public VideoRepository get() {
		return provideVideoRepository();
	}

	public VideoRepository provideVideoRepository() {
		// A null from the provider passes through the module unchanged and is then rejected here
		// with NullPointerException.
		return Preconditions.checkNotNull(
				module.provideVideoRepository(videoDataRepositoryProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<VideoRepository> create(ApplicationModule module, Provider<VideoDataRepository> videoDataRepositoryProvider) {
		return new ApplicationModule_ProvideVideoRepositoryFactory(module, videoDataRepositoryProvider);
	}
}
