/*
 * Assembles ChatThreadInteractor instances from four dependencies: a
 * StreamCreateChannelWithMembersUseCase, a StreamHandleCreateChannelFailureUseCase, a
 * GetNavigationFromUrlAndDownloadFileUseCaseCo and a StreamErrorLogger. Each get() call draws one
 * value from each stored provider in constructor order and constructs a new interactor. The static
 * create method wraps the constructor, and newInstance skips the providers entirely.
 */
package com.vallelix.feature.stream.chat.ui.thread;

import com.vallelix.feature.stream.chat.usecase.StreamCreateChannelWithMembersUseCase;
import com.vallelix.feature.stream.chat.usecase.StreamHandleCreateChannelFailureUseCase;
import com.vallelix.feature.stream.chat.utils.error.StreamErrorLogger;
import com.vallelix.usecase.GetNavigationFromUrlAndDownloadFileUseCaseCo;

import dagger.internal.Provider;

public final class ChatThreadInteractor_Factory implements Provider<ChatThreadInteractor> {
    private final Provider<StreamCreateChannelWithMembersUseCase> createChannelUseCaseProvider;
    private final Provider<GetNavigationFromUrlAndDownloadFileUseCaseCo> getNavigationFromUrlAndDownloadFileUseCaseProvider;
    private final Provider<StreamHandleCreateChannelFailureUseCase> handleFailureUseCaseProvider;
    private final Provider<StreamErrorLogger> streamErrorLoggerProvider;

    /**
     * Argument positions matter: provider2 must supply the failure handler and provider3 the URL
     * and download use case, matching the order newInstance forwards to the ChatThreadInteractor
     * constructor. The field declarations are alphabetical and do not reflect that order.
     */
    public ChatThreadInteractor_Factory(Provider<StreamCreateChannelWithMembersUseCase> provider, Provider<StreamHandleCreateChannelFailureUseCase> provider2, Provider<GetNavigationFromUrlAndDownloadFileUseCaseCo> provider3, Provider<StreamErrorLogger> provider4) {
        this.createChannelUseCaseProvider = provider;
        this.handleFailureUseCaseProvider = provider2;
        this.getNavigationFromUrlAndDownloadFileUseCaseProvider = provider3;
        this.streamErrorLoggerProvider = provider4;
    }

    @Override
    public ChatThreadInteractor get() {
        // All four providers are resolved before construction starts, so an exception from any of
        // them prevents the interactor from being created.
        return newInstance(this.createChannelUseCaseProvider.get(), this.handleFailureUseCaseProvider.get(), this.getNavigationFromUrlAndDownloadFileUseCaseProvider.get(), this.streamErrorLoggerProvider.get());
    }

    public static ChatThreadInteractor_Factory create(Provider<StreamCreateChannelWithMembersUseCase> provider, Provider<StreamHandleCreateChannelFailureUseCase> provider2, Provider<GetNavigationFromUrlAndDownloadFileUseCaseCo> provider3, Provider<StreamErrorLogger> provider4) {
        return new ChatThreadInteractor_Factory(provider, provider2, provider3, provider4);
    }

    public static ChatThreadInteractor newInstance(StreamCreateChannelWithMembersUseCase streamCreateChannelWithMembersUseCase, StreamHandleCreateChannelFailureUseCase streamHandleCreateChannelFailureUseCase, GetNavigationFromUrlAndDownloadFileUseCaseCo getNavigationFromUrlAndDownloadFileUseCaseCo, StreamErrorLogger streamErrorLogger) {
        return new ChatThreadInteractor(streamCreateChannelWithMembersUseCase, streamHandleCreateChannelFailureUseCase, getNavigationFromUrlAndDownloadFileUseCaseCo, streamErrorLogger);
    }
}
