/*
 * Creates SubscribeToChannelMembersUseCase objects around a Stream ChatClient obtained from the
 * held provider each time get() runs. newInstance builds one from a client the caller already has,
 * and the ChatDetailsInteractor factory takes this use case as its first dependency.
 */
package com.vallelix.feature.stream.chat.usecase;

import dagger.internal.Provider;

import io.getstream.chat.android.client.ChatClient;

public final class SubscribeToChannelMembersUseCase_Factory implements Provider<SubscribeToChannelMembersUseCase> {
    private final Provider<ChatClient> chatClientProvider;

    public SubscribeToChannelMembersUseCase_Factory(Provider<ChatClient> provider) {
        this.chatClientProvider = provider;
    }

    @Override
    public SubscribeToChannelMembersUseCase get() {
        return newInstance(this.chatClientProvider.get());
    }

    public static SubscribeToChannelMembersUseCase_Factory create(Provider<ChatClient> provider) {
        return new SubscribeToChannelMembersUseCase_Factory(provider);
    }

    public static SubscribeToChannelMembersUseCase newInstance(ChatClient chatClient) {
        return new SubscribeToChannelMembersUseCase(chatClient);
    }
}
