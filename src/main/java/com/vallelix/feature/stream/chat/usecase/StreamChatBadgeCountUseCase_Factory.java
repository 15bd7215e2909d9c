/*
 * Provides StreamChatBadgeCountUseCase objects that wrap a ChatClient from the Stream chat SDK,
 * taken from the held provider on each get(). Every get() constructs a new use case, and whether
 * the ChatClient passed in is shared is left to the provider.
 */
package com.vallelix.feature.stream.chat.usecase;

import dagger.internal.Provider;

import io.getstream.chat.android.client.ChatClient;

public final class StreamChatBadgeCountUseCase_Factory implements Provider<StreamChatBadgeCountUseCase> {
    private final Provider<ChatClient> chatClientProvider;

    public StreamChatBadgeCountUseCase_Factory(Provider<ChatClient> provider) {
        this.chatClientProvider = provider;
    }

    @Override
    public StreamChatBadgeCountUseCase get() {
        return newInstance(this.chatClientProvider.get());
    }

    public static StreamChatBadgeCountUseCase_Factory create(Provider<ChatClient> provider) {
        return new StreamChatBadgeCountUseCase_Factory(provider);
    }

    public static StreamChatBadgeCountUseCase newInstance(ChatClient chatClient) {
        return new StreamChatBadgeCountUseCase(chatClient);
    }
}
