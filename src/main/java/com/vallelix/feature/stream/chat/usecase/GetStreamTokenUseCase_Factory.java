/*
 * Supplies GetStreamTokenUseCase objects built around a StreamChatService that is pulled from the
 * stored provider each time get() is called. newInstance accepts a service directly for a caller
 * that already has one, and create is a static alias for the constructor.
 */
package com.vallelix.feature.stream.chat.usecase;

import com.vallelix.api.webservice.StreamChatService;

import dagger.internal.Provider;

public final class GetStreamTokenUseCase_Factory implements Provider<GetStreamTokenUseCase> {
    private final Provider<StreamChatService> streamChatServiceProvider;

    public GetStreamTokenUseCase_Factory(Provider<StreamChatService> provider) {
        this.streamChatServiceProvider = provider;
    }

    @Override
    public GetStreamTokenUseCase get() {
        return newInstance(this.streamChatServiceProvider.get());
    }

    public static GetStreamTokenUseCase_Factory create(Provider<StreamChatService> provider) {
        return new GetStreamTokenUseCase_Factory(provider);
    }

    public static GetStreamTokenUseCase newInstance(StreamChatService streamChatService) {
        return new GetStreamTokenUseCase(streamChatService);
    }
}
