/*
 * Builds FetchAndStoreTaskUseCase objects from four providers captured at construction. Each get()
 * pulls one value from every provider and passes the four values to newInstance, which calls the
 * use case constructor. newInstance can also be called directly with ready objects, bypassing the
 * providers.
 */
package com.vallelix.feature.tasks.usecase;

import com.vallelix.api.webservice.TaskService;
import com.vallelix.feature.tasks.data.TaskRepository;
import com.vallelix.usecase.SaveMessageAutoTranslationUseCase;

import dagger.internal.Provider;

public final class FetchAndStoreTaskUseCase_Factory implements Provider {
    private final Provider taskServiceProvider;
    private final Provider saveTaskUseCaseProvider;
    private final Provider taskRepositoryProvider;
    private final Provider saveMessageAutoTranslationUseCaseProvider;

    /**
     * Arguments are positional: the first provider must yield a TaskService, the second a
     * SaveTaskUseCase, the third a TaskRepository and the fourth a
     * SaveMessageAutoTranslationUseCase, because get() casts each result to that type; a mismatch
     * surfaces as a ClassCastException only when get() runs.
     */
    public FetchAndStoreTaskUseCase_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        this.taskServiceProvider = provider;
        this.saveTaskUseCaseProvider = provider2;
        this.taskRepositoryProvider = provider3;
        this.saveMessageAutoTranslationUseCaseProvider = provider4;
    }

    @Override
    public FetchAndStoreTaskUseCase get() {
        return newInstance((TaskService) this.taskServiceProvider.get(), (SaveTaskUseCase) this.saveTaskUseCaseProvider.get(), (TaskRepository) this.taskRepositoryProvider.get(), (SaveMessageAutoTranslationUseCase) this.saveMessageAutoTranslationUseCaseProvider.get());
    }

    public static FetchAndStoreTaskUseCase_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        return new FetchAndStoreTaskUseCase_Factory(provider, provider2, provider3, provider4);
    }

    public static FetchAndStoreTaskUseCase newInstance(TaskService taskService, SaveTaskUseCase saveTaskUseCase, TaskRepository taskRepository, SaveMessageAutoTranslationUseCase saveMessageAutoTranslationUseCase) {
        return new FetchAndStoreTaskUseCase(taskService, saveTaskUseCase, taskRepository, saveMessageAutoTranslationUseCase);
    }
}
