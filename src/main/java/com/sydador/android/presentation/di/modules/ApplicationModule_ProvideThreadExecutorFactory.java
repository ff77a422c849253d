/*
 * Supplies ThreadExecutor by taking a JobExecutor from its provider and returning it through
 * ApplicationModule.provideThreadExecutor, which passes it on as is; the provider decides whether
 * the same executor is reused.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.data.executor.JobExecutor;
import com.sydador.android.domain.executor.ThreadExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideThreadExecutorFactory implements Factory<ThreadExecutor> {
	private final ApplicationModule module;
	private final Provider<JobExecutor> jobExecutorProvider;

	public ApplicationModule_ProvideThreadExecutorFactory(ApplicationModule module, Provider<JobExecutor> jobExecutorProvider) {
		assert module != null;
		this.module = module;
		assert jobExecutorProvider != null;
		this.jobExecutorProvider = jobExecutorProvider;
	}

	@Override
	public ThreadExecutor get() {
		return provideThreadExecutor();
	}

	public ThreadExecutor provideThreadExecutor() {
		// The provider is asked on every call; a null JobExecutor fails the check and throws
		// NullPointerException with this message.
		return Preconditions.checkNotNull(
				module.provideThreadExecutor(jobExecutorProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<ThreadExecutor> create(ApplicationModule module, Provider<JobExecutor> jobExecutorProvider) {
		return new ApplicationModule_ProvideThreadExecutorFactory(module, jobExecutorProvider);
	}
}
