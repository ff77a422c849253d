/*
 * Builds ProfilePresenter instances for Dagger: each get() pulls a fresh value from each of the
 * four providers, passes them to the constructor, then applies the members injector so the
 * presenter's injected methods run on the new object. Nothing is cached, so every get() yields a
 * new presenter. The static create method wraps the five dependencies into a new factory.
 */
package com.sydador.android.presentation.presenter;

import com.sydador.android.domain.interactor.GetProfileListUseCase;
import com.sydador.android.domain.interactor.PutProfileListUseCase;
import com.sydador.android.util.PrefUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ProfilePresenter_Factory implements Factory<ProfilePresenter> {
  private final MembersInjector<ProfilePresenter> membersInjector;

  private final Provider<ProfileContract.View> profileViewProvider;

  private final Provider<PrefUtils> prefUtilsProvider;

  private final Provider<GetProfileListUseCase> getProfileListUseCaseProvider;

  private final Provider<PutProfileListUseCase> putProfileListUseCaseProvider;

  public ProfilePresenter_Factory(
      MembersInjector<ProfilePresenter> membersInjector,
      Provider<ProfileContract.View> profileViewProvider,
      Provider<PrefUtils> prefUtilsProvider,
      Provider<GetProfileListUseCase> getProfileListUseCaseProvider,
      Provider<PutProfileListUseCase> putProfileListUseCaseProvider) {
    // These null checks are Java assertions, active only when assertions are enabled; otherwise a
    // null provider fails only once get() calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert profileViewProvider != null;
    this.profileViewProvider = profileViewProvider;
    assert prefUtilsProvider != null;
    this.prefUtilsProvider = prefUtilsProvider;
    assert getProfileListUseCaseProvider != null;
    this.getProfileListUseCaseProvider = getProfileListUseCaseProvider;
    assert putProfileListUseCaseProvider != null;
    this.putProfileListUseCaseProvider = putProfileListUseCaseProvider;
  }

  @Override
  public ProfilePresenter get() {
    return createInstance();
  }

  public ProfilePresenter createInstance() {
    // injectMembers applies the injector to the new presenter and returns that same instance, so
    // member injection has run before the caller sees it.
    return MembersInjectors.injectMembers(
        membersInjector,
        new ProfilePresenter(
            profileViewProvider.get(),
            prefUtilsProvider.get(),
            getProfileListUseCaseProvider.get(),
            putProfileListUseCaseProvider.get()));
  }

  public static Factory<ProfilePresenter> create(
      MembersInjector<ProfilePresenter> membersInjector,
      Provider<ProfileContract.View> profileViewProvider,
      Provider<PrefUtils> prefUtilsProvider,
      Provider<GetProfileListUseCase> getProfileListUseCaseProvider,
      Provider<PutProfileListUseCase> putProfileListUseCaseProvider) {
    return new ProfilePresenter_Factory(
        membersInjector,
        profileViewProvider,
        prefUtilsProvider,
        getProfileListUseCaseProvider,
        putProfileListUseCaseProvider);
  }
}
