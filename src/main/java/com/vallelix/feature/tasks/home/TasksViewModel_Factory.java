/*
 * Builds TasksViewModel objects from six providers: the tasks interactor, shared storage, a
 * message-actions delegate, a task UI mapper, common mappers and the logger. get() resolves each
 * provider once per call, in constructor order. It then forwards the values to newInstance, which
 * constructs a new view model each time.
 */
package com.vallelix.feature.tasks.home;

import com.vallelix.feature.tasks.data.TaskUiMapper;
import com.vallelix.ui.models.mappers.CommonMappers;
import com.vallelix.util.Logger;
import com.vallelix.util.SharedStorageUtils;
import com.vallelix.viewmodel.delegates.messageactions.MessageActionsViewModelDelegate;

import dagger.internal.Provider;

public final class TasksViewModel_Factory implements Provider<TasksViewModel> {
  private final Provider<TasksInteractor> interactorProvider;

  private final Provider<SharedStorageUtils> sharedStorageUtilsProvider;

  /**
   * Typed to the nested Impl class of MessageActionsViewModelDelegate, so whatever binds this
   * provider must supply that class or a subclass of it.
   */
  private final Provider<MessageActionsViewModelDelegate.Impl> messageActionsViewModelDelegateProvider;

  private final Provider<TaskUiMapper> taskUiMapperProvider;

  private final Provider<CommonMappers> commonMappersProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Stores the providers without resolving them. A null provider is accepted here and fails only
   * when get() calls it.
   */
  public TasksViewModel_Factory(Provider<TasksInteractor> interactorProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<MessageActionsViewModelDelegate.Impl> messageActionsViewModelDelegateProvider,
      Provider<TaskUiMapper> taskUiMapperProvider, Provider<CommonMappers> commonMappersProvider,
      Provider<Logger> loggerProvider) {
    this.interactorProvider = interactorProvider;
    this.sharedStorageUtilsProvider = sharedStorageUtilsProvider;
    this.messageActionsViewModelDelegateProvider = messageActionsViewModelDelegateProvider;
    this.taskUiMapperProvider = taskUiMapperProvider;
    this.commonMappersProvider = commonMappersProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public TasksViewModel get() {
    // No caching happens here. Two get() calls give two separate view models that share only what
    // the providers themselves reuse.
    return newInstance(interactorProvider.get(), sharedStorageUtilsProvider.get(), messageActionsViewModelDelegateProvider.get(), taskUiMapperProvider.get(), commonMappersProvider.get(), loggerProvider.get());
  }

  public static TasksViewModel_Factory create(Provider<TasksInteractor> interactorProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<MessageActionsViewModelDelegate.Impl> messageActionsViewModelDelegateProvider,
      Provider<TaskUiMapper> taskUiMapperProvider, Provider<CommonMappers> commonMappersProvider,
      Provider<Logger> loggerProvider) {
    return new TasksViewModel_Factory(interactorProvider, sharedStorageUtilsProvider, messageActionsViewModelDelegateProvider, taskUiMapperProvider, commonMappersProvider, loggerProvider);
  }

  /**
   * Takes already resolved values in the same order as the TasksViewModel constructor, for callers
   * that build the view model without providers.
   */
  public static TasksViewModel newInstance(TasksInteractor interactor,
      SharedStorageUtils sharedStorageUtils,
      MessageActionsViewModelDelegate.Impl messageActionsViewModelDelegate,
      TaskUiMapper taskUiMapper, CommonMappers commonMappers, Logger logger) {
    return new TasksViewModel(interactor, sharedStorageUtils, messageActionsViewModelDelegate, taskUiMapper, commonMappers, logger);
  }
}
