/*
 * Holds the save view given at construction and passes two use cases through unchanged. The save
 * factories read the view here and route each injected use case through these methods.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.domain.interactor.GetVideoCollectionsUseCase;
import com.sydador.android.domain.interactor.VideoCollectionUseCase;
import com.sydador.android.presentation.presenter.SaveContract;

import javax.inject.Named;

public class SavePresenterModule {
    private final SaveContract.View saveView;

    public SavePresenterModule(SaveContract.View saveView) {
        this.saveView = saveView;
    }

    SaveContract.View getSaveView() {
        return saveView;
    }

    /**
     * Returns its argument as is; a null here is rejected by the calling factory.
     */
    @Named
    GetVideoCollectionsUseCase namedGetVideoCollectionsUseCase(GetVideoCollectionsUseCase getVideoCollectionsUseCase) {
        return getVideoCollectionsUseCase;
    }

    @Named
    VideoCollectionUseCase namedVideoCollectionUseCase(VideoCollectionUseCase videoCollectionUseCase) {
        return videoCollectionUseCase;
    }
}
