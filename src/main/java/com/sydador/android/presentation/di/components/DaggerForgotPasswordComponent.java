/*
 * Dagger implementation that injects ForgotPasswordActivity. The module supplies the view, a
 * factory builds ForgotPasswordPresenter from it, and inject sets that presenter on the activity.
 * None of its providers are wrapped in DoubleCheck, so nothing is cached inside this component.
 * The Builder requires both a ForgotPasswordModule and an ApplicationComponent.
 */
package com.sydador.android.presentation.di.components;

import com.sydador.android.presentation.di.modules.ForgotPasswordModule;
import com.sydador.android.presentation.di.modules.ForgotPasswordModule_ProvideForgotPasswordViewFactory;
import com.sydador.android.presentation.presenter.ForgotPasswordContract;
import com.sydador.android.presentation.presenter.ForgotPasswordPresenter;
import com.sydador.android.presentation.presenter.ForgotPasswordPresenter_Factory;
import com.sydador.android.presentation.presenter.ForgotPasswordPresenter_MembersInjector;
import com.sydador.android.presentation.view.activity.ForgotPasswordActivity;
import com.sydador.android.presentation.view.activity.ForgotPasswordActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerForgotPasswordComponent implements ForgotPasswordComponent {
  private MembersInjector<ForgotPasswordPresenter> membersInjectorPresenter;

  private Provider<ForgotPasswordContract.View> view;

  private Provider<ForgotPasswordPresenter> presenter;

  private MembersInjector<ForgotPasswordActivity> activityInjector;

  private DaggerForgotPasswordComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Handed to the presenter factory along with the view provider.
    this.membersInjectorPresenter = ForgotPasswordPresenter_MembersInjector.create();

    this.view = ForgotPasswordModule_ProvideForgotPasswordViewFactory
        .create(builder.forgotPasswordModule);

    // Unscoped factory, so each get() builds a new presenter.
    this.presenter = ForgotPasswordPresenter_Factory
        .create(membersInjectorPresenter, view);

    this.activityInjector = ForgotPasswordActivity_MembersInjector.create(presenter);
  }

  @Override
  public void inject(ForgotPasswordActivity forgotPasswordActivity) {
    // Fills the activity's injected members with the presenter. Call it before the activity uses
    // its presenter.
    activityInjector.injectMembers(forgotPasswordActivity);
  }

  public static final class Builder {
    private ForgotPasswordModule forgotPasswordModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * Both setters must run first; a missing one throws IllegalStateException naming the absent
     * type.
     */
    public ForgotPasswordComponent build() {
      if (forgotPasswordModule == null) {
        throw new IllegalStateException(ForgotPasswordModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerForgotPasswordComponent(this);
    }

    public Builder setForgotPasswordModule(ForgotPasswordModule forgotPasswordModule) {
      this.forgotPasswordModule = Preconditions.checkNotNull(forgotPasswordModule);
      return this;
    }

    public Builder setApplicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
