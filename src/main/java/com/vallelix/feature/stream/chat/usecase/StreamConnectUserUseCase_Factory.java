/*
 * Builds StreamConnectUserUseCase instances from three dependencies: a UserRepository, a
 * NetworkRepositoryCo and a StreamUserManager. get() asks each provider once, in constructor
 * order, and feeds the results to newInstance, which calls the use case constructor. The create
 * method and the public constructor both only store the three providers for later resolution.
 */
package com.vallelix.feature.stream.chat.usecase;

import com.vallelix.feature.stream.chat.user.StreamUserManager;
import com.vallelix.storage.repository.UserRepository;
import com.vallelix.storage.repository.network.NetworkRepositoryCo;

import dagger.internal.Provider;

public final class StreamConnectUserUseCase_Factory implements Provider<StreamConnectUserUseCase> {
    private final Provider<NetworkRepositoryCo> networkRepositoryProvider;
    private final Provider<StreamUserManager> streamUserManagerProvider;
    private final Provider<UserRepository> userRepositoryProvider;

    /**
     * The parameter order (user repository, network repository, user manager) must match the
     * StreamConnectUserUseCase constructor, not the alphabetical field order. All three types
     * differ, so a mismatch fails to compile.
     */
    public StreamConnectUserUseCase_Factory(Provider<UserRepository> provider, Provider<NetworkRepositoryCo> provider2, Provider<StreamUserManager> provider3) {
        this.userRepositoryProvider = provider;
        this.networkRepositoryProvider = provider2;
        this.streamUserManagerProvider = provider3;
    }

    @Override
    public StreamConnectUserUseCase get() {
        return newInstance(this.userRepositoryProvider.get(), this.networkRepositoryProvider.get(), this.streamUserManagerProvider.get());
    }

    public static StreamConnectUserUseCase_Factory create(Provider<UserRepository> provider, Provider<NetworkRepositoryCo> provider2, Provider<StreamUserManager> provider3) {
        return new StreamConnectUserUseCase_Factory(provider, provider2, provider3);
    }

    public static StreamConnectUserUseCase newInstance(UserRepository userRepository, NetworkRepositoryCo networkRepositoryCo, StreamUserManager streamUserManager) {
        return new StreamConnectUserUseCase(userRepository, networkRepositoryCo, streamUserManager);
    }
}
