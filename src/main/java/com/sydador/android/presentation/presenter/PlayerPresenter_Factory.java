/*
 * Supplies PlayerPresenter instances for injection, built from a view, preferences and seven video
 * use-case providers. Each get call takes a value from every provider, constructs a new presenter
 * with them positionally, and hands it to the stored MembersInjector before returning it. create
 * is a static shortcut for the constructor. No instance is cached here, so each get yields a
 * separate presenter; whether use-case objects are shared between presenters depends on the
 * providers passed in.
 */
package com.sydador.android.presentation.presenter;

import com.sydador.android.domain.interactor.GetMainStackLastWatchedVideoListUseCase;
import com.sydador.android.domain.interactor.GetMainStackSearchVideoListUseCase;
import com.sydador.android.domain.interactor.GetMainStackVideoListUseCase;
import com.sydador.android.domain.interactor.GetTrialVideoListUseCase;
import com.sydador.android.domain.interactor.GetVideoCollectionsUseCase;
import com.sydador.android.domain.interactor.GetVideoSearchResultUseCase;
import com.sydador.android.domain.interactor.VideoCollectionUseCase;
import com.sydador.android.util.PrefUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PlayerPresenter_Factory implements Factory<PlayerPresenter> {
  private final MembersInjector<PlayerPresenter> membersInjector;
  private final Provider<PlayerContract.View> viewProvider;
  private final Provider<PrefUtils> prefUtilsProvider;
  private final Provider<GetTrialVideoListUseCase> trialVideoListUseCaseProvider;
  private final Provider<GetMainStackVideoListUseCase> mainStackVideoListUseCaseProvider;
  /**
   * Field order mirrors the argument order that get passes to the PlayerPresenter constructor.
   */
  private final Provider<GetMainStackLastWatchedVideoListUseCase>
      lastWatchedVideoListUseCaseProvider;
  private final Provider<GetMainStackSearchVideoListUseCase> searchVideoListUseCaseProvider;
  private final Provider<GetVideoSearchResultUseCase> videoSearchResultUseCaseProvider;
  /**
   * videoCollectionsUseCaseProvider and videoCollectionUseCaseProvider differ by one letter and
   * hold different types, GetVideoCollectionsUseCase and VideoCollectionUseCase, so check which
   * one is meant when editing.
   */
  private final Provider<GetVideoCollectionsUseCase> videoCollectionsUseCaseProvider;
  private final Provider<VideoCollectionUseCase> videoCollectionUseCaseProvider;

  public PlayerPresenter_Factory(
      MembersInjector<PlayerPresenter> membersInjector,
      Provider<PlayerContract.View> viewProvider,
      Provider<PrefUtils> prefUtilsProvider,
      Provider<GetTrialVideoListUseCase> trialVideoListUseCaseProvider,
      Provider<GetMainStackVideoListUseCase> mainStackVideoListUseCaseProvider,
      Provider<GetMainStackLastWatchedVideoListUseCase> lastWatchedVideoListUseCaseProvider,
      Provider<GetMainStackSearchVideoListUseCase> searchVideoListUseCaseProvider,
      Provider<GetVideoSearchResultUseCase> videoSearchResultUseCaseProvider,
      Provider<GetVideoCollectionsUseCase> videoCollectionsUseCaseProvider,
      Provider<VideoCollectionUseCase> videoCollectionUseCaseProvider) {
    // These checks run only with assertions enabled. Without them, a null provider is stored
    // silently and surfaces as a NullPointerException on the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert prefUtilsProvider != null;
    this.prefUtilsProvider = prefUtilsProvider;
    assert trialVideoListUseCaseProvider != null;
    this.trialVideoListUseCaseProvider = trialVideoListUseCaseProvider;
    assert mainStackVideoListUseCaseProvider != null;
    this.mainStackVideoListUseCaseProvider = mainStackVideoListUseCaseProvider;
    assert lastWatchedVideoListUseCaseProvider != null;
    this.lastWatchedVideoListUseCaseProvider = lastWatchedVideoListUseCaseProvider;
    assert searchVideoListUseCaseProvider != null;
    this.searchVideoListUseCaseProvider = searchVideoListUseCaseProvider;
    assert videoSearchResultUseCaseProvider != null;
    this.videoSearchResultUseCaseProvider = videoSearchResultUseCaseProvider;
    assert videoCollectionsUseCaseProvider != null;
    this.videoCollectionsUseCaseProvider = videoCollectionsUseCaseProvider;
    assert videoCollectionUseCaseProvider != null;
    this.videoCollectionUseCaseProvider = videoCollectionUseCaseProvider;
  }

  @Override
  public PlayerPresenter get() {
    // The nine provider values are read in the order the PlayerPresenter constructor receives
    // them, one value from each provider per call. If the injector is
    // PlayerPresenter_MembersInjector, its injectMembers then calls injectView on the new
    // instance.
    return MembersInjectors.injectMembers(
        membersInjector,
        new PlayerPresenter(
            viewProvider.get(),
            prefUtilsProvider.get(),
            trialVideoListUseCaseProvider.get(),
            mainStackVideoListUseCaseProvider.get(),
            lastWatchedVideoListUseCaseProvider.get(),
            searchVideoListUseCaseProvider.get(),
            videoSearchResultUseCaseProvider.get(),
            videoCollectionsUseCaseProvider.get(),
            videoCollectionUseCaseProvider.get()));
  }

  /**
   * Static form of the constructor, taking the same ten parameters in the same order.
   */
  public static Factory<PlayerPresenter> create(
      MembersInjector<PlayerPresenter> membersInjector,
      Provider<PlayerContract.View> viewProvider,
      Provider<PrefUtils> prefUtilsProvider,
      Provider<GetTrialVideoListUseCase> trialVideoListUseCaseProvider,
      Provider<GetMainStackVideoListUseCase> mainStackVideoListUseCaseProvider,
      Provider<GetMainStackLastWatchedVideoListUseCase> lastWatchedVideoListUseCaseProvider,
      Provider<GetMainStackSearchVideoListUseCase> searchVideoListUseCaseProvider,
      Provider<GetVideoSearchResultUseCase> videoSearchResultUseCaseProvider,
      Provider<GetVideoCollectionsUseCase> videoCollectionsUseCaseProvider,
      Provider<VideoCollectionUseCase> videoCollectionUseCaseProvider) {
    return new PlayerPresenter_Factory(
        membersInjector,
        viewProvider,
        prefUtilsProvider,
        trialVideoListUseCaseProvider,
        mainStackVideoListUseCaseProvider,
        lastWatchedVideoListUseCaseProvider,
        searchVideoListUseCaseProvider,
        videoSearchResultUseCaseProvider,
        videoCollectionsUseCaseProvider,
        videoCollectionUseCaseProvider);
  }
}
