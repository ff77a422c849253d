/*
 * Supplies PostExecutionThread by fetching a UIThread from its provider and passing it through
 * ApplicationModule.providePostExecutionThread, which returns it unchanged. No instance is cached
 * here; each get() goes back to the provider.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.presentation.UIThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePostExecutionThreadFactory implements Factory<PostExecutionThread> {
	private final ApplicationModule module;
	private final Provider<UIThread> uiThreadProvider;

	/**
	 * The asserts only run when assertions are enabled, so null arguments may pass construction.
	 */
	public ApplicationModule_ProvidePostExecutionThreadFactory(ApplicationModule module, Provider<UIThread> uiThreadProvider) {
		assert module != null;
		this.module = module;
		assert uiThreadProvider != null;
		this.uiThreadProvider = uiThreadProvider;
	}

	@Override
	public PostExecutionThread get() {
		return providePostExecutionThread();
	}

	public PostExecutionThread providePostExecutionThread() {
		// The provider is queried before the module method runs; a null UIThread reaches
		// checkNotNull and is rejected with NullPointerException.
		return Preconditions.checkNotNull(
				module.providePostExecutionThread(uiThreadProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<PostExecutionThread> create(ApplicationModule module, Provider<UIThread> uiThreadProvider) {
		return new ApplicationModule_ProvidePostExecutionThreadFactory(module, uiThreadProvider);
	}
}
