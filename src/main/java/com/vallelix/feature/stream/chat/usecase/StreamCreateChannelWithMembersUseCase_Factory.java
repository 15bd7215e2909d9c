/*
 * Supplies StreamCreateChannelWithMembersUseCase objects by combining a UserRepository and a
 * StreamChannelManager taken from the held providers on each get(). The repository comes first and
 * the channel manager second, matching the use case constructor, and a new use case is built per
 * call. The create-channel failure handler factory and the thread interactor factory in this
 * package group both take this use case as a dependency.
 */
package com.vallelix.feature.stream.chat.usecase;

import com.vallelix.feature.stream.chat.channel.StreamChannelManager;
import com.vallelix.storage.repository.UserRepository;

import dagger.internal.Provider;

public final class StreamCreateChannelWithMembersUseCase_Factory implements Provider<StreamCreateChannelWithMembersUseCase> {
    private final Provider<StreamChannelManager> streamChannelManagerProvider;
    private final Provider<UserRepository> userRepositoryProvider;

    public StreamCreateChannelWithMembersUseCase_Factory(Provider<UserRepository> provider, Provider<StreamChannelManager> provider2) {
        this.userRepositoryProvider = provider;
        this.streamChannelManagerProvider = provider2;
    }

    @Override
    public StreamCreateChannelWithMembersUseCase get() {
        return newInstance(this.userRepositoryProvider.get(), this.streamChannelManagerProvider.get());
    }

    public static StreamCreateChannelWithMembersUseCase_Factory create(Provider<UserRepository> provider, Provider<StreamChannelManager> provider2) {
        return new StreamCreateChannelWithMembersUseCase_Factory(provider, provider2);
    }

    public static StreamCreateChannelWithMembersUseCase newInstance(UserRepository userRepository, StreamChannelManager streamChannelManager) {
        return new StreamCreateChannelWithMembersUseCase(userRepository, streamChannelManager);
    }
}
