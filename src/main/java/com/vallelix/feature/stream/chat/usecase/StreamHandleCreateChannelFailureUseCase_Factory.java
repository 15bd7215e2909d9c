/*
 * Produces StreamHandleCreateChannelFailureUseCase objects from a NetworkRepositoryCo, a
 * StreamUserSyncUseCase and a StreamCreateChannelWithMembersUseCase, each pulled from its provider
 * on every get(). The handler depends on the create-channel use case, and
 * ChatThreadInteractor_Factory takes the handler and that use case as separate providers. A thread
 * interactor can therefore receive two independently built create-channel use cases unless the
 * bindings share them.
 */
package com.vallelix.feature.stream.chat.usecase;

import com.vallelix.storage.repository.network.NetworkRepositoryCo;

import dagger.internal.Provider;

public final class StreamHandleCreateChannelFailureUseCase_Factory implements Provider<StreamHandleCreateChannelFailureUseCase> {
    private final Provider<NetworkRepositoryCo> networkRepositoryProvider;
    private final Provider<StreamCreateChannelWithMembersUseCase> streamCreateChannelWithMembersUseCaseProvider;
    private final Provider<StreamUserSyncUseCase> streamUserSyncUseCaseProvider;

    public StreamHandleCreateChannelFailureUseCase_Factory(Provider<NetworkRepositoryCo> provider, Provider<StreamUserSyncUseCase> provider2, Provider<StreamCreateChannelWithMembersUseCase> provider3) {
        this.networkRepositoryProvider = provider;
        this.streamUserSyncUseCaseProvider = provider2;
        this.streamCreateChannelWithMembersUseCaseProvider = provider3;
    }

    @Override
    public StreamHandleCreateChannelFailureUseCase get() {
        // Resolution order is network repository, then user sync use case, then create-channel use
        // case. Each provider is asked once per call, and the results go straight into the
        // constructor.
        return newInstance(this.networkRepositoryProvider.get(), this.streamUserSyncUseCaseProvider.get(), this.streamCreateChannelWithMembersUseCaseProvider.get());
    }

    public static StreamHandleCreateChannelFailureUseCase_Factory create(Provider<NetworkRepositoryCo> provider, Provider<StreamUserSyncUseCase> provider2, Provider<StreamCreateChannelWithMembersUseCase> provider3) {
        return new StreamHandleCreateChannelFailureUseCase_Factory(provider, provider2, provider3);
    }

    public static StreamHandleCreateChannelFailureUseCase newInstance(NetworkRepositoryCo networkRepositoryCo, StreamUserSyncUseCase streamUserSyncUseCase, StreamCreateChannelWithMembersUseCase streamCreateChannelWithMembersUseCase) {
        return new StreamHandleCreateChannelFailureUseCase(networkRepositoryCo, streamUserSyncUseCase, streamCreateChannelWithMembersUseCase);
    }
}
