/*
 * Supplies LoginContract.View by returning the view stored in LoginPresenterModule through the
 * Factory interface.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.presentation.presenter.LoginContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginPresenterModule_ProvidePlayerViewFactory implements Factory<LoginContract.View> {
	private final LoginPresenterModule module;

	/**
	 * The assert on the module only runs when assertions are enabled.
	 */
	public LoginPresenterModule_ProvidePlayerViewFactory(LoginPresenterModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public LoginContract.View get() {
		return provideLoginView();
	}

	public LoginContract.View provideLoginView() {
		// Throws NullPointerException with this message when the module was built with a null
		// view.
		return Preconditions.checkNotNull(
				module.getView(),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<LoginContract.View> create(LoginPresenterModule module) {
		return new LoginPresenterModule_ProvidePlayerViewFactory(module);
	}
}
