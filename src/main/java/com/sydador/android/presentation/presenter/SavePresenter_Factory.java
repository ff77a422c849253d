/*
 * Supplies SavePresenter instances to Dagger. get() delegates to createInstance, which reads the
 * view, preferences and both use cases from their providers, constructs the presenter, and runs
 * the members injector on it, which calls bindView. No instance is kept, so each get() builds a
 * new presenter; create() is the static way to build this factory from its five dependencies.
 */
package com.sydador.android.presentation.presenter;

import com.sydador.android.domain.interactor.GetVideoCollectionsUseCase;
import com.sydador.android.domain.interactor.VideoCollectionUseCase;
import com.sydador.android.util.PrefUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SavePresenter_Factory implements Factory<SavePresenter> {
  private final MembersInjector<SavePresenter> membersInjector;

  private final Provider<SaveContract.View> saveViewProvider;

  private final Provider<PrefUtils> prefUtilsProvider;

  private final Provider<GetVideoCollectionsUseCase> getVideoCollectionsUseCaseProvider;

  private final Provider<VideoCollectionUseCase> videoCollectionUseCaseProvider;

  public SavePresenter_Factory(
      MembersInjector<SavePresenter> membersInjector,
      Provider<SaveContract.View> saveViewProvider,
      Provider<PrefUtils> prefUtilsProvider,
      Provider<GetVideoCollectionsUseCase> getVideoCollectionsUseCaseProvider,
      Provider<VideoCollectionUseCase> videoCollectionUseCaseProvider) {
    // These checks reject null providers only when the JVM runs with assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert saveViewProvider != null;
    this.saveViewProvider = saveViewProvider;
    assert prefUtilsProvider != null;
    this.prefUtilsProvider = prefUtilsProvider;
    assert getVideoCollectionsUseCaseProvider != null;
    this.getVideoCollectionsUseCaseProvider = getVideoCollectionsUseCaseProvider;
    assert videoCollectionUseCaseProvider != null;
    this.videoCollectionUseCaseProvider = videoCollectionUseCaseProvider;
  }

  @Override
  public SavePresenter get() {
    return createInstance();
  }

  public SavePresenter createInstance() {
    // Member injection runs on the fresh presenter before it is returned, so the view is bound by
    // the time the caller gets it.
    return MembersInjectors.injectMembers(
        membersInjector,
        new SavePresenter(
            saveViewProvider.get(),
            prefUtilsProvider.get(),
            getVideoCollectionsUseCaseProvider.get(),
            videoCollectionUseCaseProvider.get()));
  }

  public static Factory<SavePresenter> create(
      MembersInjector<SavePresenter> membersInjector,
      Provider<SaveContract.View> saveViewProvider,
      Provider<PrefUtils> prefUtilsProvider,
      Provider<GetVideoCollectionsUseCase> getVideoCollectionsUseCaseProvider,
      Provider<VideoCollectionUseCase> videoCollectionUseCaseProvider) {
    return new SavePresenter_Factory(
        membersInjector,
        saveViewProvider,
        prefUtilsProvider,
        getVideoCollectionsUseCaseProvider,
        videoCollectionUseCaseProvider);
  }
}
