/*
 * Adapts ForgotUsernameModule.getView to the Factory interface for ForgotUsernameContract.View,
 * returning the module's stored view on each get().
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.presentation.presenter.ForgotUsernameContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ForgotUsernameModule_ProvideForgotUsernameViewFactory implements Factory<ForgotUsernameContract.View> {
	private final ForgotUsernameModule module;

	/**
	 * Checked only when assertions are enabled; otherwise a null module fails at the first get().
	 */
	public ForgotUsernameModule_ProvideForgotUsernameViewFactory(ForgotUsernameModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public ForgotUsernameContract.View get() {
		return provideForgotUsernameView();
	}

	public ForgotUsernameContract.View provideForgotUsernameView() {
		// A null view stored in the module is rejected here with NullPointerException and this
		// message.
		return Preconditions.checkNotNull(
				module.getView(),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<ForgotUsernameContract.View> create(ForgotUsernameModule module) {
		return new ForgotUsernameModule_ProvideForgotUsernameViewFactory(module);
	}
}
