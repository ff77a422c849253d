/*
 * Supplies InAppRepository by taking an InAppDataRepository from its provider and letting
 * ApplicationModule return it under the interface type. Each get() asks the provider again, so any
 * reuse of one repository comes from that provider, not from this class.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.data.repository.InAppDataRepository;
import com.sydador.android.domain.repository.InAppRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideInAppRepositoryFactory implements Factory<InAppRepository> {
	private final ApplicationModule module;
	private final Provider<InAppDataRepository> inAppRepositoryProvider;

	public ApplicationModule_ProvideInAppRepositoryFactory(ApplicationModule module, Provider<InAppDataRepository> inAppRepositoryProvider) {
		assert module != null;
		this.module = module;
		assert inAppRepositoryProvider != null;
		this.inAppRepositoryProvider = inAppRepositoryProvider;
	}

	@Override
	public InAppRepository get() {
		return provideInAppRepository();
	}

	public InAppRepository provideInAppRepository() {
		// The module passes the argument straight through, so this null check in effect guards the
		// provider's result: a null repository throws NullPointerException with this message.
		return Preconditions.checkNotNull(
				module.provideInAppRepository(inAppRepositoryProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<InAppRepository> create(ApplicationModule module, Provider<InAppDataRepository> inAppRepositoryProvider) {
		return new ApplicationModule_ProvideInAppRepositoryFactory(module, inAppRepositoryProvider);
	}
}
