/*
 * Assembles StreamDisconnectUserUseCase instances from five collaborators: the Stream ChatClient,
 * a StreamUserManager, a StreamTokenProvider, a StreamCredentialsRepository and a Logger. Each
 * get() call resolves all five providers in constructor order and passes them to newInstance,
 * which invokes the use case constructor, so every call yields a new use case. The static create
 * method and the public constructor only store providers and defer resolution until get().
 */
package com.vallelix.feature.stream.chat.usecase;

import com.vallelix.feature.stream.chat.auth.StreamCredentialsRepository;
import com.vallelix.feature.stream.chat.auth.StreamTokenProvider;
import com.vallelix.feature.stream.chat.user.StreamUserManager;
import com.vallelix.util.Logger;

import dagger.internal.Provider;

import io.getstream.chat.android.client.ChatClient;

public final class StreamDisconnectUserUseCase_Factory implements Provider<StreamDisconnectUserUseCase> {
    private final Provider<ChatClient> chatClientProvider;
    private final Provider<StreamCredentialsRepository> credentialsRepositoryProvider;
    private final Provider<Logger> loggerProvider;
    /**
     * Unlike the other fields, this one lacks the Provider suffix, yet it is still a Provider
     * whose get() returns the StreamTokenProvider passed third.
     */
    private final Provider<StreamTokenProvider> streamTokenProvider;
    private final Provider<StreamUserManager> streamUserManagerProvider;

    /**
     * These are five positional providers, and their order here, not the field order, must mirror
     * the use case constructor because newInstance forwards arguments by position.
     */
    public StreamDisconnectUserUseCase_Factory(Provider<ChatClient> provider, Provider<StreamUserManager> provider2, Provider<StreamTokenProvider> provider3, Provider<StreamCredentialsRepository> provider4, Provider<Logger> provider5) {
        this.chatClientProvider = provider;
        this.streamUserManagerProvider = provider2;
        this.streamTokenProvider = provider3;
        this.credentialsRepositoryProvider = provider4;
        this.loggerProvider = provider5;
    }

    @Override
    public StreamDisconnectUserUseCase get() {
        return newInstance(this.chatClientProvider.get(), this.streamUserManagerProvider.get(), this.streamTokenProvider.get(), this.credentialsRepositoryProvider.get(), this.loggerProvider.get());
    }

    public static StreamDisconnectUserUseCase_Factory create(Provider<ChatClient> provider, Provider<StreamUserManager> provider2, Provider<StreamTokenProvider> provider3, Provider<StreamCredentialsRepository> provider4, Provider<Logger> provider5) {
        return new StreamDisconnectUserUseCase_Factory(provider, provider2, provider3, provider4, provider5);
    }

    public static StreamDisconnectUserUseCase newInstance(ChatClient chatClient, StreamUserManager streamUserManager, StreamTokenProvider streamTokenProvider, StreamCredentialsRepository streamCredentialsRepository, Logger logger) {
        return new StreamDisconnectUserUseCase(chatClient, streamUserManager, streamTokenProvider, streamCredentialsRepository, logger);
    }
}
