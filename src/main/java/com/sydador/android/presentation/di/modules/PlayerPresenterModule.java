/*
 * Provides the player screen's view and republishes seven video use cases under @Named qualifiers.
 * Each named method receives the unqualified instance of its type and returns it unchanged, so a
 * consumer that injects by name gets exactly what the unqualified binding supplies. None of the
 * methods is scoped.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.domain.interactor.GetMainStackLastWatchedVideoListUseCase;
import com.sydador.android.domain.interactor.GetMainStackSearchVideoListUseCase;
import com.sydador.android.domain.interactor.GetMainStackVideoListUseCase;
import com.sydador.android.domain.interactor.GetTrialVideoListUseCase;
import com.sydador.android.domain.interactor.GetVideoCollectionsUseCase;
import com.sydador.android.domain.interactor.GetVideoSearchResultUseCase;
import com.sydador.android.domain.interactor.VideoCollectionUseCase;
import com.sydador.android.presentation.presenter.PlayerContract;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class PlayerPresenterModule {
  /**
   * Fixed at construction; getView hands back this reference.
   */
  private final PlayerContract.View view;

  public PlayerPresenterModule(PlayerContract.View playerView) {
    this.view = playerView;
  }

  @Provides
  PlayerContract.View getView() {
    return this.view;
  }

  @Provides @Named("trialVideoListUseCase")
  GetTrialVideoListUseCase namedTrialVideoListUseCase(GetTrialVideoListUseCase getTrialVideoListUseCase) {
    return getTrialVideoListUseCase;
  }

  @Provides @Named("mainStackVideoListUseCase")
  GetMainStackVideoListUseCase namedMainStackVideoListUseCase(GetMainStackVideoListUseCase getMainStackVideoListUseCase) {
    return getMainStackVideoListUseCase;
  }

  /**
   * Only the parameter name differs from the name string; Dagger matches by type and qualifier,
   * not by parameter names.
   */
  @Provides @Named("mainStackSearchVideoListUseCase")
  GetMainStackSearchVideoListUseCase namedMainStackSearchVideoListUseCase(
      GetMainStackSearchVideoListUseCase getMainStackVideoSearchListUseCase) {
    return getMainStackVideoSearchListUseCase;
  }

  @Provides @Named("mainStackLastWatchedVideoListUseCase")
  GetMainStackLastWatchedVideoListUseCase namedMainStackLastWatchedVideoListUseCase(
      GetMainStackLastWatchedVideoListUseCase getMainStackVideoLastWatchedListUseCase) {
    return getMainStackVideoLastWatchedListUseCase;
  }

  @Provides @Named("videoSearchResultUseCase")
  GetVideoSearchResultUseCase namedVideoSearchResultUseCase(
      GetVideoSearchResultUseCase getVideoSearchResultUseCase) {
    return getVideoSearchResultUseCase;
  }

  /**
   * The names videoCollectionsUseCase and videoCollectionUseCase differ by one letter and qualify
   * different types; since a key is type plus name, swapping them at an injection site leaves it
   * unbound.
   */
  @Provides @Named("videoCollectionsUseCase")
  GetVideoCollectionsUseCase namedVideoCollectionsUseCase(GetVideoCollectionsUseCase getVideoCollectionsUseCase) {
    return getVideoCollectionsUseCase;
  }

  @Provides @Named("videoCollectionUseCase")
  VideoCollectionUseCase namedVideoCollectionUseCase(VideoCollectionUseCase videoCollectionUseCase) {
    return videoCollectionUseCase;
  }

}
