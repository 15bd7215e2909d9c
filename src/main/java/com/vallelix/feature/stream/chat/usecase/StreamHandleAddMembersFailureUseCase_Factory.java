/*
 * Builds StreamHandleAddMembersFailureUseCase instances from a NetworkRepositoryCo, a
 * StreamUserSyncUseCase and a StreamChannelManager, resolving each from a stored provider on every
 * get(). The resulting handler is in turn a constructor argument of AddChannelMembersUseCase, so
 * this factory sits one level below AddChannelMembersUseCase_Factory in the dependency chain.
 */
package com.vallelix.feature.stream.chat.usecase;

import com.vallelix.feature.stream.chat.channel.StreamChannelManager;
import com.vallelix.storage.repository.network.NetworkRepositoryCo;

import dagger.internal.Provider;

public final class StreamHandleAddMembersFailureUseCase_Factory implements Provider<StreamHandleAddMembersFailureUseCase> {
    private final Provider<NetworkRepositoryCo> networkRepositoryProvider;
    private final Provider<StreamChannelManager> streamChannelManagerProvider;
    private final Provider<StreamUserSyncUseCase> streamUserSyncUseCaseProvider;

    /**
     * The second position holds the StreamUserSyncUseCase provider. newInstance forwards arguments
     * by position, so the network repository, sync use case and channel manager must stay in this
     * order.
     */
    public StreamHandleAddMembersFailureUseCase_Factory(Provider<NetworkRepositoryCo> provider, Provider<StreamUserSyncUseCase> provider2, Provider<StreamChannelManager> provider3) {
        this.networkRepositoryProvider = provider;
        this.streamUserSyncUseCaseProvider = provider2;
        this.streamChannelManagerProvider = provider3;
    }

    @Override
    public StreamHandleAddMembersFailureUseCase get() {
        return newInstance(this.networkRepositoryProvider.get(), this.streamUserSyncUseCaseProvider.get(), this.streamChannelManagerProvider.get());
    }

    public static StreamHandleAddMembersFailureUseCase_Factory create(Provider<NetworkRepositoryCo> provider, Provider<StreamUserSyncUseCase> provider2, Provider<StreamChannelManager> provider3) {
        return new StreamHandleAddMembersFailureUseCase_Factory(provider, provider2, provider3);
    }

    public static StreamHandleAddMembersFailureUseCase newInstance(NetworkRepositoryCo networkRepositoryCo, StreamUserSyncUseCase streamUserSyncUseCase, StreamChannelManager streamChannelManager) {
        return new StreamHandleAddMembersFailureUseCase(networkRepositoryCo, streamUserSyncUseCase, streamChannelManager);
    }
}
