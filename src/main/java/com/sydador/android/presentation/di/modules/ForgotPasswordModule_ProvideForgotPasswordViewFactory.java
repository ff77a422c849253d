/*
 * Wraps ForgotPasswordModule.getView as a Factory for ForgotPasswordContract.View; each get()
 * returns whatever view the module was constructed with.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.presentation.presenter.ForgotPasswordContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ForgotPasswordModule_ProvideForgotPasswordViewFactory implements Factory<ForgotPasswordContract.View> {
	private final ForgotPasswordModule module;

	/**
	 * The assert only runs when assertions are enabled.
	 */
	public ForgotPasswordModule_ProvideForgotPasswordViewFactory(ForgotPasswordModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public ForgotPasswordContract.View get() {
		return provideForgotPasswordView();
	}

	public ForgotPasswordContract.View provideForgotPasswordView() {
		// If the module was given a null view, get() throws NullPointerException with this message
		// instead of injecting null.
		return Preconditions.checkNotNull(
				module.getView(),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<ForgotPasswordContract.View> create(ForgotPasswordModule module) {
		return new ForgotPasswordModule_ProvideForgotPasswordViewFactory(module);
	}
}
