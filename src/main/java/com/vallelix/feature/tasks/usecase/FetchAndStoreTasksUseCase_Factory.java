/*
 * Supplies FetchAndStoreTasksUseCase objects by collecting eight dependencies from providers
 * handed in at construction. create() and the constructor only store the providers, and nothing is
 * resolved until get(). get() asks every provider for a value, casts it, and forwards all eight to
 * newInstance in the use case constructor's order. Because newInstance uses new, each get() call
 * produces a separate use case object.
 */
package com.vallelix.feature.tasks.usecase;

import com.vallelix.api.webservice.TaskService;
import com.vallelix.feature.tasks.data.TaskRepository;
import com.vallelix.feature.tasks.home.TasksTabCountRepository;
import com.vallelix.storage.repository.message.MessageTranslationRepository;
import com.vallelix.usecase.GetActiveUserUseCaseCo;
import com.vallelix.usecase.SaveMessageAutoTranslationUseCase;

import dagger.internal.Provider;

public final class FetchAndStoreTasksUseCase_Factory implements Provider {
    private final Provider getActiveUserUseCaseProvider;
    private final Provider messageTranslationRepositoryProvider;
    private final Provider calculateTasksDueDateFilterUseCaseProvider;
    private final Provider observeTaskSortAndFilterUseCaseProvider;
    private final Provider saveMessageAutoTranslationUseCaseProvider;
    private final Provider taskRepositoryProvider;
    private final Provider taskServiceProvider;
    private final Provider tasksTabCountRepositoryProvider;

    /**
     * The field declarations are alphabetical, but the parameters follow the use case constructor:
     * provider is the TaskService source, provider2 the TaskRepository, provider3 the
     * GetActiveUserUseCaseCo, and so on through provider8 for SaveMessageAutoTranslationUseCase.
     * Swapping two providers still compiles, since all are raw Provider, and then fails with a
     * ClassCastException at the first get().
     */
    public FetchAndStoreTasksUseCase_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8) {
        this.taskServiceProvider = provider;
        this.taskRepositoryProvider = provider2;
        this.getActiveUserUseCaseProvider = provider3;
        this.messageTranslationRepositoryProvider = provider4;
        this.observeTaskSortAndFilterUseCaseProvider = provider5;
        this.calculateTasksDueDateFilterUseCaseProvider = provider6;
        this.tasksTabCountRepositoryProvider = provider7;
        this.saveMessageAutoTranslationUseCaseProvider = provider8;
    }

    @Override
    public FetchAndStoreTasksUseCase get() {
        // Providers are queried left to right in argument order, so if one throws, the later
        // providers are never asked and no use case is built.
        return newInstance((TaskService) this.taskServiceProvider.get(), (TaskRepository) this.taskRepositoryProvider.get(), (GetActiveUserUseCaseCo) this.getActiveUserUseCaseProvider.get(), (MessageTranslationRepository) this.messageTranslationRepositoryProvider.get(), (ObserveTaskSortAndFilterUseCase) this.observeTaskSortAndFilterUseCaseProvider.get(), (CalculateTasksDueDateFilterUseCase) this.calculateTasksDueDateFilterUseCaseProvider.get(), (TasksTabCountRepository) this.tasksTabCountRepositoryProvider.get(), (SaveMessageAutoTranslationUseCase) this.saveMessageAutoTranslationUseCaseProvider.get());
    }

    public static FetchAndStoreTasksUseCase_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8) {
        return new FetchAndStoreTasksUseCase_Factory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8);
    }

    /**
     * Callable directly with already built dependencies; nothing here checks for null, so any null
     * reaches the constructor unchanged.
     */
    public static FetchAndStoreTasksUseCase newInstance(TaskService taskService, TaskRepository taskRepository, GetActiveUserUseCaseCo getActiveUserUseCaseCo, MessageTranslationRepository messageTranslationRepository, ObserveTaskSortAndFilterUseCase observeTaskSortAndFilterUseCase, CalculateTasksDueDateFilterUseCase calculateTasksDueDateFilterUseCase, TasksTabCountRepository tasksTabCountRepository, SaveMessageAutoTranslationUseCase saveMessageAutoTranslationUseCase) {
        return new FetchAndStoreTasksUseCase(taskService, taskRepository, getActiveUserUseCaseCo, messageTranslationRepository, observeTaskSortAndFilterUseCase, calculateTasksDueDateFilterUseCase, tasksTabCountRepository, saveMessageAutoTranslationUseCase);
    }
}
