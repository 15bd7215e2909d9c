/*
 * Creates LoadTasksTabCountUseCase from a SharedStorageUtils provider and a
 * FetchAndStoreTasksUseCase provider, resolving both on every get() and passing them to
 * newInstance.
 */
package com.vallelix.feature.tasks.usecase;

import com.vallelix.util.SharedStorageUtils;

import dagger.internal.Provider;

public final class LoadTasksTabCountUseCase_Factory implements Provider {
    private final Provider fetchAndStoreTasksUseCaseProvider;
    private final Provider sharedStorageUtilsProvider;

    /**
     * The order is the reverse of the field declarations: the first argument feeds
     * sharedStorageUtilsProvider and the second feeds fetchAndStoreTasksUseCaseProvider, matching
     * newInstance and the constructor it calls.
     */
    public LoadTasksTabCountUseCase_Factory(Provider provider, Provider provider2) {
        this.sharedStorageUtilsProvider = provider;
        this.fetchAndStoreTasksUseCaseProvider = provider2;
    }

    @Override
    public LoadTasksTabCountUseCase get() {
        return newInstance((SharedStorageUtils) this.sharedStorageUtilsProvider.get(), (FetchAndStoreTasksUseCase) this.fetchAndStoreTasksUseCaseProvider.get());
    }

    public static LoadTasksTabCountUseCase_Factory create(Provider provider, Provider provider2) {
        return new LoadTasksTabCountUseCase_Factory(provider, provider2);
    }

    public static LoadTasksTabCountUseCase newInstance(SharedStorageUtils sharedStorageUtils, FetchAndStoreTasksUseCase fetchAndStoreTasksUseCase) {
        return new LoadTasksTabCountUseCase(sharedStorageUtils, fetchAndStoreTasksUseCase);
    }
}
