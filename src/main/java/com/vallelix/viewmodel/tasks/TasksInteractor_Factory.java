/*
 * Builds TasksInteractor objects for Dagger from fifteen providers, one for each constructor
 * argument. The constructor and create only store the providers, so nothing is resolved until get
 * is called. Each get call asks every provider for a value in one fixed order and passes the
 * results to newInstance, which calls the TasksInteractor constructor directly. newInstance can
 * also be called on its own with dependencies that already exist, which skips the providers
 * entirely.
 */
package com.vallelix.viewmodel.tasks;

import com.vallelix.storage.repository.UserRepository;
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo;
import com.vallelix.storage.repository.message.MessageTranslationRepository;
import com.vallelix.storage.repository.task.TaskRepository;
import com.vallelix.usecase.DeleteTaskUseCase;
import com.vallelix.usecase.FetchAndStoreTaskUseCase;
import com.vallelix.usecase.FetchAndStoreTasksUseCase;
import com.vallelix.usecase.GetFeedbackFormUrlUseCase;
import com.vallelix.usecase.ListenForTaskUpdatesUseCase;
import com.vallelix.usecase.UpdateTaskStatusUseCase;
import com.vallelix.usecase.tasks.ObserveTaskSortAndFilterUseCase;
import com.vallelix.usecase.tasks.UndoDeleteTaskUseCase;
import com.vallelix.util.SharedStorageUtils;
import com.vallelix.viewmodel.delegates.messageactions.MessageActionsInteractorDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Implements Factory so the graph can call get whenever it needs a TasksInteractor. The only state
 * is the final provider references, so one factory can serve any number of get calls.
 */
public final class TasksInteractor_Factory implements Factory<TasksInteractor> {
  /**
   * Each provider stays unresolved until get is called. Whether get hands out a shared object or a
   * fresh one is decided by each provider, not by this class.
   */
  private final Provider<FetchAndStoreTasksUseCase> fetchAndStoreTasksUseCaseProvider;

  private final Provider<FetchAndStoreTaskUseCase> fetchAndStoreTaskUseCaseProvider;

  private final Provider<TaskRepository> tasksRepositoryProvider;

  private final Provider<ListenForTaskUpdatesUseCase> listenForTaskUpdatesUseCaseProvider;

  private final Provider<SharedStorageUtils> storageUtilsProvider;

  private final Provider<UpdateTaskStatusUseCase> updateTaskStatusUseCaseProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<GetFeedbackFormUrlUseCase> getFeedbackFormUrlUseCaseProvider;

  private final Provider<FeatureToggleRepositoryCo> featureToggleRepositoryProvider;

  private final Provider<DeleteTaskUseCase> deleteTaskUseCaseProvider;

  private final Provider<ObserveTaskSortAndFilterUseCase> observeTaskSortAndFilterUseCaseProvider;

  private final Provider<UndoDeleteTaskUseCase> undoDeleteTaskUseCaseProvider;

  private final Provider<MessageTranslationRepository> messageTranslationRepositoryProvider;

  private final Provider<MessageActionsInteractorDelegate> messageActionsInteractorDelegateProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Stores each provider exactly as given, with no null checks. A null provider would only show up
   * as a NullPointerException on the first get call, not here.
   */
  public TasksInteractor_Factory(Provider<FetchAndStoreTasksUseCase> fetchAndStoreTasksUseCaseProvider,
      Provider<FetchAndStoreTaskUseCase> fetchAndStoreTaskUseCaseProvider,
      Provider<TaskRepository> tasksRepositoryProvider,
      Provider<ListenForTaskUpdatesUseCase> listenForTaskUpdatesUseCaseProvider,
      Provider<SharedStorageUtils> storageUtilsProvider,
      Provider<UpdateTaskStatusUseCase> updateTaskStatusUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<GetFeedbackFormUrlUseCase> getFeedbackFormUrlUseCaseProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryProvider,
      Provider<DeleteTaskUseCase> deleteTaskUseCaseProvider,
      Provider<ObserveTaskSortAndFilterUseCase> observeTaskSortAndFilterUseCaseProvider,
      Provider<UndoDeleteTaskUseCase> undoDeleteTaskUseCaseProvider,
      Provider<MessageTranslationRepository> messageTranslationRepositoryProvider,
      Provider<MessageActionsInteractorDelegate> messageActionsInteractorDelegateProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.fetchAndStoreTasksUseCaseProvider = fetchAndStoreTasksUseCaseProvider;
    this.fetchAndStoreTaskUseCaseProvider = fetchAndStoreTaskUseCaseProvider;
    this.tasksRepositoryProvider = tasksRepositoryProvider;
    this.listenForTaskUpdatesUseCaseProvider = listenForTaskUpdatesUseCaseProvider;
    this.storageUtilsProvider = storageUtilsProvider;
    this.updateTaskStatusUseCaseProvider = updateTaskStatusUseCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.getFeedbackFormUrlUseCaseProvider = getFeedbackFormUrlUseCaseProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.deleteTaskUseCaseProvider = deleteTaskUseCaseProvider;
    this.observeTaskSortAndFilterUseCaseProvider = observeTaskSortAndFilterUseCaseProvider;
    this.undoDeleteTaskUseCaseProvider = undoDeleteTaskUseCaseProvider;
    this.messageTranslationRepositoryProvider = messageTranslationRepositoryProvider;
    this.messageActionsInteractorDelegateProvider = messageActionsInteractorDelegateProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * Called by the graph each time a TasksInteractor is needed, so each call builds a new
   * TasksInteractor.
   */
  @Override
  public TasksInteractor get() {
    // Resolves the providers left to right in constructor-parameter order. If a provider throws,
    // the build stops before any later provider is asked. The objects passed in may still be
    // shared between interactors if their providers return the same instance.
    return newInstance(fetchAndStoreTasksUseCaseProvider.get(), fetchAndStoreTaskUseCaseProvider.get(), tasksRepositoryProvider.get(), listenForTaskUpdatesUseCaseProvider.get(), storageUtilsProvider.get(), updateTaskStatusUseCaseProvider.get(), userRepositoryProvider.get(), getFeedbackFormUrlUseCaseProvider.get(), featureToggleRepositoryProvider.get(), deleteTaskUseCaseProvider.get(), observeTaskSortAndFilterUseCaseProvider.get(), undoDeleteTaskUseCaseProvider.get(), messageTranslationRepositoryProvider.get(), messageActionsInteractorDelegateProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Static entry point that does the same as calling the constructor. The arguments are passed
   * straight through by position, so the parameter order here must stay identical to the
   * constructor's.
   */
  public static TasksInteractor_Factory create(
      Provider<FetchAndStoreTasksUseCase> fetchAndStoreTasksUseCaseProvider,
      Provider<FetchAndStoreTaskUseCase> fetchAndStoreTaskUseCaseProvider,
      Provider<TaskRepository> tasksRepositoryProvider,
      Provider<ListenForTaskUpdatesUseCase> listenForTaskUpdatesUseCaseProvider,
      Provider<SharedStorageUtils> storageUtilsProvider,
      Provider<UpdateTaskStatusUseCase> updateTaskStatusUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<GetFeedbackFormUrlUseCase> getFeedbackFormUrlUseCaseProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryProvider,
      Provider<DeleteTaskUseCase> deleteTaskUseCaseProvider,
      Provider<ObserveTaskSortAndFilterUseCase> observeTaskSortAndFilterUseCaseProvider,
      Provider<UndoDeleteTaskUseCase> undoDeleteTaskUseCaseProvider,
      Provider<MessageTranslationRepository> messageTranslationRepositoryProvider,
      Provider<MessageActionsInteractorDelegate> messageActionsInteractorDelegateProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new TasksInteractor_Factory(fetchAndStoreTasksUseCaseProvider, fetchAndStoreTaskUseCaseProvider, tasksRepositoryProvider, listenForTaskUpdatesUseCaseProvider, storageUtilsProvider, updateTaskStatusUseCaseProvider, userRepositoryProvider, getFeedbackFormUrlUseCaseProvider, featureToggleRepositoryProvider, deleteTaskUseCaseProvider, observeTaskSortAndFilterUseCaseProvider, undoDeleteTaskUseCaseProvider, messageTranslationRepositoryProvider, messageActionsInteractorDelegateProvider, ioDispatcherProvider);
  }

  /**
   * Builds a TasksInteractor from objects that are already resolved. get delegates here, so
   * construction through the graph and construction by a direct call go through the same code.
   */
  public static TasksInteractor newInstance(FetchAndStoreTasksUseCase fetchAndStoreTasksUseCase,
      FetchAndStoreTaskUseCase fetchAndStoreTaskUseCase, TaskRepository tasksRepository,
      ListenForTaskUpdatesUseCase listenForTaskUpdatesUseCase, SharedStorageUtils storageUtils,
      UpdateTaskStatusUseCase updateTaskStatusUseCase, UserRepository userRepository,
      GetFeedbackFormUrlUseCase getFeedbackFormUrlUseCase,
      FeatureToggleRepositoryCo featureToggleRepository, DeleteTaskUseCase deleteTaskUseCase,
      ObserveTaskSortAndFilterUseCase observeTaskSortAndFilterUseCase,
      UndoDeleteTaskUseCase undoDeleteTaskUseCase,
      MessageTranslationRepository messageTranslationRepository,
      MessageActionsInteractorDelegate messageActionsInteractorDelegate,
      CoroutineDispatcher ioDispatcher) {
    // Arguments are forwarded in the order the TasksInteractor constructor declares them. Adding,
    // removing or reordering a constructor parameter there means changing this call, get, create
    // and the fields together.
    return new TasksInteractor(fetchAndStoreTasksUseCase, fetchAndStoreTaskUseCase, tasksRepository, listenForTaskUpdatesUseCase, storageUtils, updateTaskStatusUseCase, userRepository, getFeedbackFormUrlUseCase, featureToggleRepository, deleteTaskUseCase, observeTaskSortAndFilterUseCase, undoDeleteTaskUseCase, messageTranslationRepository, messageActionsInteractorDelegate, ioDispatcher);
  }
}
