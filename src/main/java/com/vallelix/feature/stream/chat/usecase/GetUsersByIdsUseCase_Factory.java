/*
 * Builds GetUsersByIdsUseCase instances from a UserRepository and a GetUserUseCaseCo, both drawn
 * from stored providers, in that order, whenever get() runs. get() and newInstance forward the
 * constructor's parameter order (repository, then user use case), even though the fields are
 * declared in the opposite order. Each call returns a new use case object.
 */
package com.vallelix.feature.stream.chat.usecase;

import com.vallelix.storage.repository.UserRepository;
import com.vallelix.usecase.GetUserUseCaseCo;

import dagger.internal.Provider;

public final class GetUsersByIdsUseCase_Factory implements Provider<GetUsersByIdsUseCase> {
    private final Provider<GetUserUseCaseCo> getUserUseCaseCoProvider;
    private final Provider<UserRepository> userRepositoryProvider;

    public GetUsersByIdsUseCase_Factory(Provider<UserRepository> provider, Provider<GetUserUseCaseCo> provider2) {
        this.userRepositoryProvider = provider;
        this.getUserUseCaseCoProvider = provider2;
    }

    @Override
    public GetUsersByIdsUseCase get() {
        return newInstance(this.userRepositoryProvider.get(), this.getUserUseCaseCoProvider.get());
    }

    public static GetUsersByIdsUseCase_Factory create(Provider<UserRepository> provider, Provider<GetUserUseCaseCo> provider2) {
        return new GetUsersByIdsUseCase_Factory(provider, provider2);
    }

    public static GetUsersByIdsUseCase newInstance(UserRepository userRepository, GetUserUseCaseCo getUserUseCaseCo) {
        return new GetUsersByIdsUseCase(userRepository, getUserUseCaseCo);
    }
}
