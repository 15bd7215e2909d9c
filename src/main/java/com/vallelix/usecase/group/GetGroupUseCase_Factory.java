/*
 * Supplies GetGroupUseCase objects to Dagger from four providers: a GroupService web service, a
 * group repository, a database handler and a GroupDetailEmbedProvider. get resolves all four in
 * that order on every call and passes them to newInstance, which is the only place the use case
 * constructor is called.
 */
package com.vallelix.usecase.group;

import com.vallelix.api.webservice.GroupService;
import com.vallelix.storage.IDBHandler;
import com.vallelix.storage.repository.GroupRepository;

import dagger.internal.Provider;

public final class GetGroupUseCase_Factory implements Provider<GetGroupUseCase> {
  private final Provider<GroupService> groupServiceProvider;

  private final Provider<GroupRepository> groupRepositoryProvider;

  private final Provider<IDBHandler> dbHandlerProvider;

  /**
   * This field is a Dagger Provider whose get yields the GroupDetailEmbedProvider object itself,
   * which is then injected whole into the use case.
   */
  private final Provider<GroupDetailEmbedProvider> groupDetailEmbedProvider;

  public GetGroupUseCase_Factory(Provider<GroupService> groupServiceProvider,
      Provider<GroupRepository> groupRepositoryProvider, Provider<IDBHandler> dbHandlerProvider,
      Provider<GroupDetailEmbedProvider> groupDetailEmbedProvider) {
    this.groupServiceProvider = groupServiceProvider;
    this.groupRepositoryProvider = groupRepositoryProvider;
    this.dbHandlerProvider = dbHandlerProvider;
    this.groupDetailEmbedProvider = groupDetailEmbedProvider;
  }

  @Override
  public GetGroupUseCase get() {
    return newInstance(groupServiceProvider.get(), groupRepositoryProvider.get(), dbHandlerProvider.get(), groupDetailEmbedProvider.get());
  }

  public static GetGroupUseCase_Factory create(Provider<GroupService> groupServiceProvider,
      Provider<GroupRepository> groupRepositoryProvider, Provider<IDBHandler> dbHandlerProvider,
      Provider<GroupDetailEmbedProvider> groupDetailEmbedProvider) {
    return new GetGroupUseCase_Factory(groupServiceProvider, groupRepositoryProvider, dbHandlerProvider, groupDetailEmbedProvider);
  }

  /**
   * The parameter order follows the constructor: service, repository, handler, then embed
   * provider.
   */
  public static GetGroupUseCase newInstance(GroupService groupService,
      GroupRepository groupRepository, IDBHandler dbHandler,
      GroupDetailEmbedProvider groupDetailEmbedProvider) {
    return new GetGroupUseCase(groupService, groupRepository, dbHandler, groupDetailEmbedProvider);
  }
}
