/*
 * Wires ConfigureGroupNotificationsUseCase to four collaborators: the GroupService web service, a
 * GroupRepository, the IDBHandler storage handle and a GroupDetailEmbedProvider. Construction
 * keeps only the providers, and values are fetched inside get(). A provider that fails therefore
 * surfaces at that call rather than when the factory is created. get() then passes the four
 * objects to newInstance, which invokes the constructor.
 */
package com.vallelix.usecase;

import com.vallelix.api.webservice.GroupService;
import com.vallelix.storage.IDBHandler;
import com.vallelix.storage.repository.GroupRepository;
import com.vallelix.usecase.group.GroupDetailEmbedProvider;

import dagger.internal.Provider;

public final class ConfigureGroupNotificationsUseCase_Factory implements Provider<ConfigureGroupNotificationsUseCase> {
  private final Provider<GroupService> groupServiceProvider;

  private final Provider<GroupRepository> groupRepositoryProvider;

  private final Provider<IDBHandler> dbHandlerProvider;

  /**
   * Despite its name this field is itself a Provider whose value is a GroupDetailEmbedProvider, so
   * get() must call get() on it once to obtain the embed provider object.
   */
  private final Provider<GroupDetailEmbedProvider> groupDetailEmbedProvider;

  public ConfigureGroupNotificationsUseCase_Factory(Provider<GroupService> groupServiceProvider,
      Provider<GroupRepository> groupRepositoryProvider, Provider<IDBHandler> dbHandlerProvider,
      Provider<GroupDetailEmbedProvider> groupDetailEmbedProvider) {
    this.groupServiceProvider = groupServiceProvider;
    this.groupRepositoryProvider = groupRepositoryProvider;
    this.dbHandlerProvider = dbHandlerProvider;
    this.groupDetailEmbedProvider = groupDetailEmbedProvider;
  }

  @Override
  public ConfigureGroupNotificationsUseCase get() {
    // A new use case is built on every call; nothing is cached here.
    return newInstance(groupServiceProvider.get(), groupRepositoryProvider.get(), dbHandlerProvider.get(), groupDetailEmbedProvider.get());
  }

  public static ConfigureGroupNotificationsUseCase_Factory create(
      Provider<GroupService> groupServiceProvider, Provider<GroupRepository> groupRepositoryProvider,
      Provider<IDBHandler> dbHandlerProvider, Provider<GroupDetailEmbedProvider> groupDetailEmbedProvider) {
    return new ConfigureGroupNotificationsUseCase_Factory(groupServiceProvider, groupRepositoryProvider, dbHandlerProvider, groupDetailEmbedProvider);
  }

  public static ConfigureGroupNotificationsUseCase newInstance(GroupService groupService,
      GroupRepository groupRepository, IDBHandler dbHandler,
      GroupDetailEmbedProvider groupDetailEmbedProvider) {
    return new ConfigureGroupNotificationsUseCase(groupService, groupRepository, dbHandler, groupDetailEmbedProvider);
  }
}
