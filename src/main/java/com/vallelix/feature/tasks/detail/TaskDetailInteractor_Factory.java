/*
 * Builds TaskDetailInteractor objects from thirteen dependency providers. They cover task storage
 * and task use cases (fetch, listen for updates, status change, delete), the user, message,
 * network and feature-toggle repositories, analytics, message-action handling and message
 * translation. The constructor and create() only store the providers. Each get() call pulls one
 * value from every provider in declaration order and passes them positionally to newInstance,
 * which calls the interactor constructor, so every call produces a distinct interactor.
 */
package com.vallelix.feature.tasks.detail;

import com.vallelix.feature.tasks.data.TaskRepository;
import com.vallelix.feature.tasks.usecase.DeleteTaskUseCase;
import com.vallelix.feature.tasks.usecase.FetchAndStoreTaskUseCase;
import com.vallelix.feature.tasks.usecase.UpdateTaskStatusUseCase;
import com.vallelix.storage.repository.MessageRepository;
import com.vallelix.storage.repository.UserRepository;
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo;
import com.vallelix.storage.repository.network.NetworkRepositoryCo;
import com.vallelix.usecase.ListenForTaskUpdatesUseCase;
import com.vallelix.usecase.kvi.AnalyticsWrapper;
import com.vallelix.usecase.translation.GetMessageActiveTranslationUseCase;
import com.vallelix.util.SharedStorageUtils;
import com.vallelix.viewmodel.delegates.messageactions.MessageActionsInteractorDelegate;

import dagger.internal.Provider;

public final class TaskDetailInteractor_Factory implements Provider<TaskDetailInteractor> {
  /**
   * Each field keeps the provider itself rather than a resolved value. This defers building the
   * dependency until get() runs and lets a provider return a different object each time.
   */
  private final Provider<TaskRepository> tasksRepositoryProvider;

  private final Provider<FetchAndStoreTaskUseCase> fetchAndStoreTaskUseCaseProvider;

  private final Provider<ListenForTaskUpdatesUseCase> listenForTaskUpdatesUseCaseProvider;

  private final Provider<SharedStorageUtils> storageUtilsProvider;

  private final Provider<UpdateTaskStatusUseCase> updateTaskStatusUseCaseProvider;

  private final Provider<DeleteTaskUseCase> deleteTaskUseCaseProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<FeatureToggleRepositoryCo> featureToggleRepositoryCoProvider;

  private final Provider<AnalyticsWrapper> analyticsWrapperProvider;

  private final Provider<MessageActionsInteractorDelegate> messageActionsInteractorDelegateProvider;

  private final Provider<NetworkRepositoryCo> networkRepositoryProvider;

  private final Provider<MessageRepository> messageRepositoryProvider;

  private final Provider<GetMessageActiveTranslationUseCase> getMessageActiveTranslationUseCaseProvider;

  /**
   * The thirteen parameters must arrive in this exact order because create() forwards them
   * positionally. Every parameter has a distinct type, so a mismatch fails to compile rather than
   * mixing up dependencies.
   */
  public TaskDetailInteractor_Factory(Provider<TaskRepository> tasksRepositoryProvider,
      Provider<FetchAndStoreTaskUseCase> fetchAndStoreTaskUseCaseProvider,
      Provider<ListenForTaskUpdatesUseCase> listenForTaskUpdatesUseCaseProvider,
      Provider<SharedStorageUtils> storageUtilsProvider,
      Provider<UpdateTaskStatusUseCase> updateTaskStatusUseCaseProvider,
      Provider<DeleteTaskUseCase> deleteTaskUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryCoProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<MessageActionsInteractorDelegate> messageActionsInteractorDelegateProvider,
      Provider<NetworkRepositoryCo> networkRepositoryProvider,
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<GetMessageActiveTranslationUseCase> getMessageActiveTranslationUseCaseProvider) {
    // These are plain assignments with no null check. A null provider is stored as is and only
    // surfaces as a NullPointerException when get() calls it.
    this.tasksRepositoryProvider = tasksRepositoryProvider;
    this.fetchAndStoreTaskUseCaseProvider = fetchAndStoreTaskUseCaseProvider;
    this.listenForTaskUpdatesUseCaseProvider = listenForTaskUpdatesUseCaseProvider;
    this.storageUtilsProvider = storageUtilsProvider;
    this.updateTaskStatusUseCaseProvider = updateTaskStatusUseCaseProvider;
    this.deleteTaskUseCaseProvider = deleteTaskUseCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.featureToggleRepositoryCoProvider = featureToggleRepositoryCoProvider;
    this.analyticsWrapperProvider = analyticsWrapperProvider;
    this.messageActionsInteractorDelegateProvider = messageActionsInteractorDelegateProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.getMessageActiveTranslationUseCaseProvider = getMessageActiveTranslationUseCaseProvider;
  }

  @Override
  public TaskDetailInteractor get() {
    // All thirteen providers are resolved before the interactor exists, left to right as written.
    // If any provider throws, the earlier ones have already been queried and no interactor is
    // created.
    return newInstance(tasksRepositoryProvider.get(), fetchAndStoreTaskUseCaseProvider.get(), listenForTaskUpdatesUseCaseProvider.get(), storageUtilsProvider.get(), updateTaskStatusUseCaseProvider.get(), deleteTaskUseCaseProvider.get(), userRepositoryProvider.get(), featureToggleRepositoryCoProvider.get(), analyticsWrapperProvider.get(), messageActionsInteractorDelegateProvider.get(), networkRepositoryProvider.get(), messageRepositoryProvider.get(), getMessageActiveTranslationUseCaseProvider.get());
  }

  /**
   * Static counterpart to the constructor that a dependency graph can call to obtain this factory.
   * It adds no checks or caching and returns a new factory each time.
   */
  public static TaskDetailInteractor_Factory create(
      Provider<TaskRepository> tasksRepositoryProvider,
      Provider<FetchAndStoreTaskUseCase> fetchAndStoreTaskUseCaseProvider,
      Provider<ListenForTaskUpdatesUseCase> listenForTaskUpdatesUseCaseProvider,
      Provider<SharedStorageUtils> storageUtilsProvider,
      Provider<UpdateTaskStatusUseCase> updateTaskStatusUseCaseProvider,
      Provider<DeleteTaskUseCase> deleteTaskUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryCoProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<MessageActionsInteractorDelegate> messageActionsInteractorDelegateProvider,
      Provider<NetworkRepositoryCo> networkRepositoryProvider,
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<GetMessageActiveTranslationUseCase> getMessageActiveTranslationUseCaseProvider) {
    return new TaskDetailInteractor_Factory(tasksRepositoryProvider, fetchAndStoreTaskUseCaseProvider, listenForTaskUpdatesUseCaseProvider, storageUtilsProvider, updateTaskStatusUseCaseProvider, deleteTaskUseCaseProvider, userRepositoryProvider, featureToggleRepositoryCoProvider, analyticsWrapperProvider, messageActionsInteractorDelegateProvider, networkRepositoryProvider, messageRepositoryProvider, getMessageActiveTranslationUseCaseProvider);
  }

  /**
   * Direct construction path that bypasses the providers, for use when the dependencies are
   * already resolved, for example a test passing its own repositories and use cases. The argument
   * order matches the TaskDetailInteractor constructor one to one.
   */
  public static TaskDetailInteractor newInstance(TaskRepository tasksRepository,
      FetchAndStoreTaskUseCase fetchAndStoreTaskUseCase,
      ListenForTaskUpdatesUseCase listenForTaskUpdatesUseCase, SharedStorageUtils storageUtils,
      UpdateTaskStatusUseCase updateTaskStatusUseCase, DeleteTaskUseCase deleteTaskUseCase,
      UserRepository userRepository, FeatureToggleRepositoryCo featureToggleRepositoryCo,
      AnalyticsWrapper analyticsWrapper,
      MessageActionsInteractorDelegate messageActionsInteractorDelegate,
      NetworkRepositoryCo networkRepository, MessageRepository messageRepository,
      GetMessageActiveTranslationUseCase getMessageActiveTranslationUseCase) {
    // Returns the newly constructed interactor. Nothing here keeps a reference to it, so the
    // caller owns its lifetime.
    return new TaskDetailInteractor(tasksRepository, fetchAndStoreTaskUseCase, listenForTaskUpdatesUseCase, storageUtils, updateTaskStatusUseCase, deleteTaskUseCase, userRepository, featureToggleRepositoryCo, analyticsWrapper, messageActionsInteractorDelegate, networkRepository, messageRepository, getMessageActiveTranslationUseCase);
  }
}
