/*
 * Supplies the splash view for injection. It returns the view that SplashPresenterModule received
 * in its constructor. If the module was built with a null view, get() throws a
 * NullPointerException instead of injecting null.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.presentation.presenter.SplashContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SplashPresenterModule_ProvideSplashViewFactory
        implements Factory<SplashContract.View> {
    private final SplashPresenterModule module;

    public SplashPresenterModule_ProvideSplashViewFactory(SplashPresenterModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public SplashContract.View get() {
        // provideSplashView always returns the same stored view, so every get() yields one shared
        // instance.
        return Preconditions.checkNotNull(module.provideSplashView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SplashContract.View> create(SplashPresenterModule module) {
        return new SplashPresenterModule_ProvideSplashViewFactory(module);
    }
}
