/*
 * Dagger Factory that builds a TaskDetailInteractor from fourteen injected Providers. The
 * constructor and the static create only store the providers. Each get() call pulls one value from
 * every provider in parameter order and passes them to newInstance, which calls the
 * TaskDetailInteractor constructor. Whether a dependency is fresh or shared on each get() depends
 * on the provider's own binding. newInstance can also be called directly with ready dependencies,
 * bypassing the providers entirely.
 */
package com.vallelix.viewmodel.tasks;

import com.vallelix.storage.repository.UserRepository;
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo;
import com.vallelix.storage.repository.task.TaskRepository;
import com.vallelix.usecase.CheckPermissionsUseCase;
import com.vallelix.usecase.DeleteTaskUseCase;
import com.vallelix.usecase.DownloadFileUseCaseCo;
import com.vallelix.usecase.FetchAndStoreTaskUseCase;
import com.vallelix.usecase.GetNavigationFromUrlAndDownloadFileUseCaseCo;
import com.vallelix.usecase.ListenForTaskUpdatesUseCase;
import com.vallelix.usecase.LoadMessageWithTranslationUseCase;
import com.vallelix.usecase.UpdateTaskStatusUseCase;
import com.vallelix.usecase.kvi.AnalyticsWrapper;
import com.vallelix.util.SharedStorageUtils;
import com.vallelix.viewmodel.delegates.messageactions.MessageActionsInteractorDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Silences unchecked and raw-type warnings for the whole class; the shown members use only
 * parameterized Provider types.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TaskDetailInteractor_Factory implements Factory<TaskDetailInteractor> {
  // Each provider is held unresolved; its value is looked up only inside get(), never in the
  // constructor.
  private final Provider<TaskRepository> tasksRepositoryProvider;

  private final Provider<FetchAndStoreTaskUseCase> fetchAndStoreTaskUseCaseProvider;

  private final Provider<ListenForTaskUpdatesUseCase> listenForTaskUpdatesUseCaseProvider;

  private final Provider<SharedStorageUtils> storageUtilsProvider;

  private final Provider<UpdateTaskStatusUseCase> updateTaskStatusUseCaseProvider;

  private final Provider<DeleteTaskUseCase> deleteTaskUseCaseProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<CheckPermissionsUseCase> checkPermissionsUseCaseProvider;

  // Supplies the ninth interactor argument, a DownloadFileUseCaseCo, under the field name as it
  // stands.
  private final Provider<DownloadFileUseCaseCo> downloadFileRxUseCaseProvider;

  private final Provider<GetNavigationFromUrlAndDownloadFileUseCaseCo> getNavigationFromUrlAndDownloadFileUseCaseProvider;

  private final Provider<FeatureToggleRepositoryCo> featureToggleRepositoryCoProvider;

  private final Provider<AnalyticsWrapper> analyticsWrapperProvider;

  private final Provider<LoadMessageWithTranslationUseCase> loadMessageWithTranslationUseCaseProvider;

  private final Provider<MessageActionsInteractorDelegate> messageActionsInteractorDelegateProvider;

  // Stores the fourteen providers as given, with no null checks; a null provider fails only when
  // get() reaches it.
  public TaskDetailInteractor_Factory(Provider<TaskRepository> tasksRepositoryProvider,
      Provider<FetchAndStoreTaskUseCase> fetchAndStoreTaskUseCaseProvider,
      Provider<ListenForTaskUpdatesUseCase> listenForTaskUpdatesUseCaseProvider,
      Provider<SharedStorageUtils> storageUtilsProvider,
      Provider<UpdateTaskStatusUseCase> updateTaskStatusUseCaseProvider,
      Provider<DeleteTaskUseCase> deleteTaskUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CheckPermissionsUseCase> checkPermissionsUseCaseProvider,
      Provider<DownloadFileUseCaseCo> downloadFileRxUseCaseProvider,
      Provider<GetNavigationFromUrlAndDownloadFileUseCaseCo> getNavigationFromUrlAndDownloadFileUseCaseProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryCoProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<LoadMessageWithTranslationUseCase> loadMessageWithTranslationUseCaseProvider,
      Provider<MessageActionsInteractorDelegate> messageActionsInteractorDelegateProvider) {
    // Assignments only; nothing is resolved here, so building the factory has no side effects on
    // the dependencies.
    this.tasksRepositoryProvider = tasksRepositoryProvider;
    this.fetchAndStoreTaskUseCaseProvider = fetchAndStoreTaskUseCaseProvider;
    this.listenForTaskUpdatesUseCaseProvider = listenForTaskUpdatesUseCaseProvider;
    this.storageUtilsProvider = storageUtilsProvider;
    this.updateTaskStatusUseCaseProvider = updateTaskStatusUseCaseProvider;
    this.deleteTaskUseCaseProvider = deleteTaskUseCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.checkPermissionsUseCaseProvider = checkPermissionsUseCaseProvider;
    this.downloadFileRxUseCaseProvider = downloadFileRxUseCaseProvider;
    this.getNavigationFromUrlAndDownloadFileUseCaseProvider = getNavigationFromUrlAndDownloadFileUseCaseProvider;
    this.featureToggleRepositoryCoProvider = featureToggleRepositoryCoProvider;
    this.analyticsWrapperProvider = analyticsWrapperProvider;
    this.loadMessageWithTranslationUseCaseProvider = loadMessageWithTranslationUseCaseProvider;
    this.messageActionsInteractorDelegateProvider = messageActionsInteractorDelegateProvider;
  }

  // Builds a new TaskDetailInteractor on every call; the factory itself caches nothing.
  @Override
  public TaskDetailInteractor get() {
    // Provider.get() calls run left to right in this order, so dependencies are created in the
    // listed sequence before the interactor is built.
    return newInstance(tasksRepositoryProvider.get(), fetchAndStoreTaskUseCaseProvider.get(), listenForTaskUpdatesUseCaseProvider.get(), storageUtilsProvider.get(), updateTaskStatusUseCaseProvider.get(), deleteTaskUseCaseProvider.get(), userRepositoryProvider.get(), checkPermissionsUseCaseProvider.get(), downloadFileRxUseCaseProvider.get(), getNavigationFromUrlAndDownloadFileUseCaseProvider.get(), featureToggleRepositoryCoProvider.get(), analyticsWrapperProvider.get(), loadMessageWithTranslationUseCaseProvider.get(), messageActionsInteractorDelegateProvider.get());
  }

  // Static entry point equal to calling the constructor with the same fourteen providers in the
  // same order.
  public static TaskDetailInteractor_Factory create(
      Provider<TaskRepository> tasksRepositoryProvider,
      Provider<FetchAndStoreTaskUseCase> fetchAndStoreTaskUseCaseProvider,
      Provider<ListenForTaskUpdatesUseCase> listenForTaskUpdatesUseCaseProvider,
      Provider<SharedStorageUtils> storageUtilsProvider,
      Provider<UpdateTaskStatusUseCase> updateTaskStatusUseCaseProvider,
      Provider<DeleteTaskUseCase> deleteTaskUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CheckPermissionsUseCase> checkPermissionsUseCaseProvider,
      Provider<DownloadFileUseCaseCo> downloadFileRxUseCaseProvider,
      Provider<GetNavigationFromUrlAndDownloadFileUseCaseCo> getNavigationFromUrlAndDownloadFileUseCaseProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryCoProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<LoadMessageWithTranslationUseCase> loadMessageWithTranslationUseCaseProvider,
      Provider<MessageActionsInteractorDelegate> messageActionsInteractorDelegateProvider) {
    return new TaskDetailInteractor_Factory(tasksRepositoryProvider, fetchAndStoreTaskUseCaseProvider, listenForTaskUpdatesUseCaseProvider, storageUtilsProvider, updateTaskStatusUseCaseProvider, deleteTaskUseCaseProvider, userRepositoryProvider, checkPermissionsUseCaseProvider, downloadFileRxUseCaseProvider, getNavigationFromUrlAndDownloadFileUseCaseProvider, featureToggleRepositoryCoProvider, analyticsWrapperProvider, loadMessageWithTranslationUseCaseProvider, messageActionsInteractorDelegateProvider);
  }

  // Arguments are positional and must follow the TaskDetailInteractor constructor's parameter
  // order; two arguments of the same type swapped would not be caught by types.
  public static TaskDetailInteractor newInstance(TaskRepository tasksRepository,
      FetchAndStoreTaskUseCase fetchAndStoreTaskUseCase,
      ListenForTaskUpdatesUseCase listenForTaskUpdatesUseCase, SharedStorageUtils storageUtils,
      UpdateTaskStatusUseCase updateTaskStatusUseCase, DeleteTaskUseCase deleteTaskUseCase,
      UserRepository userRepository, CheckPermissionsUseCase checkPermissionsUseCase,
      DownloadFileUseCaseCo downloadFileRxUseCase,
      GetNavigationFromUrlAndDownloadFileUseCaseCo getNavigationFromUrlAndDownloadFileUseCase,
      FeatureToggleRepositoryCo featureToggleRepositoryCo, AnalyticsWrapper analyticsWrapper,
      LoadMessageWithTranslationUseCase loadMessageWithTranslationUseCase,
      MessageActionsInteractorDelegate messageActionsInteractorDelegate) {
    // Direct constructor call with no extra logic, so any validation happens inside
    // TaskDetailInteractor itself.
    return new TaskDetailInteractor(tasksRepository, fetchAndStoreTaskUseCase, listenForTaskUpdatesUseCase, storageUtils, updateTaskStatusUseCase, deleteTaskUseCase, userRepository, checkPermissionsUseCase, downloadFileRxUseCase, getNavigationFromUrlAndDownloadFileUseCase, featureToggleRepositoryCo, analyticsWrapper, loadMessageWithTranslationUseCase, messageActionsInteractorDelegate);
  }
}
