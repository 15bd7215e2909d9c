/*
 * Supplies StreamUserSyncUseCase objects built on a StreamChatService drawn from the stored
 * provider at each get(). This use case type is a dependency of both the add-members and the
 * create-channel failure handlers, and each get() here returns a new instance.
 */
package com.vallelix.feature.stream.chat.usecase;

import com.vallelix.api.webservice.StreamChatService;

import dagger.internal.Provider;

public final class StreamUserSyncUseCase_Factory implements Provider<StreamUserSyncUseCase> {
    private final Provider<StreamChatService> streamChatServiceProvider;

    public StreamUserSyncUseCase_Factory(Provider<StreamChatService> provider) {
        this.streamChatServiceProvider = provider;
    }

    @Override
    public StreamUserSyncUseCase get() {
        return newInstance(this.streamChatServiceProvider.get());
    }

    public static StreamUserSyncUseCase_Factory create(Provider<StreamChatService> provider) {
        return new StreamUserSyncUseCase_Factory(provider);
    }

    public static StreamUserSyncUseCase newInstance(StreamChatService streamChatService) {
        return new StreamUserSyncUseCase(streamChatService);
    }
}
