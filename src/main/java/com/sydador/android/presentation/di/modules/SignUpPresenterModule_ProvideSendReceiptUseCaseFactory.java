/*
 * Supplies SendReceiptUseCase for injection by routing the instance from
 * sendReceiptUseCaseProvider through the module's namedSendReceiptUseCase method. Both
 * dependencies are fixed when the factory is built, directly or through create.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.domain.interactor.SendReceiptUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SignUpPresenterModule_ProvideSendReceiptUseCaseFactory
        implements Factory<SendReceiptUseCase> {
    private final SignUpPresenterModule module;
    private final Provider<SendReceiptUseCase> sendReceiptUseCaseProvider;

    public SignUpPresenterModule_ProvideSendReceiptUseCaseFactory(
            SignUpPresenterModule module, Provider<SendReceiptUseCase> sendReceiptUseCaseProvider) {
        assert module != null;
        this.module = module;
        assert sendReceiptUseCaseProvider != null;
        this.sendReceiptUseCaseProvider = sendReceiptUseCaseProvider;
    }

    @Override
    public SendReceiptUseCase get() {
        // The provider is called again on each get(), and only then is the module consulted. A
        // null from the module becomes a NullPointerException instead of reaching the injection
        // site.
        return Preconditions.checkNotNull(
                module.namedSendReceiptUseCase(sendReceiptUseCaseProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SendReceiptUseCase> create(
            SignUpPresenterModule module,
            Provider<SendReceiptUseCase> sendReceiptUseCaseProvider) {
        return new SignUpPresenterModule_ProvideSendReceiptUseCaseFactory(
                module, sendReceiptUseCaseProvider);
    }
}
