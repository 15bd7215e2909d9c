/*
 * Supplies UpdateGroupCoverUseCase objects from the group web service and GetGroupUseCase. This is
 * the same pair the two reset factories use. get() resolves both providers and newInstance()
 * passes them to the use case constructor.
 */
package com.vallelix.usecase;

import com.vallelix.api.webservice.GroupService;
import com.vallelix.usecase.group.GetGroupUseCase;

import dagger.internal.Provider;

public final class UpdateGroupCoverUseCase_Factory implements Provider<UpdateGroupCoverUseCase> {
  private final Provider<GroupService> groupServiceProvider;

  private final Provider<GetGroupUseCase> getGroupUseCaseProvider;

  public UpdateGroupCoverUseCase_Factory(Provider<GroupService> groupServiceProvider,
      Provider<GetGroupUseCase> getGroupUseCaseProvider) {
    this.groupServiceProvider = groupServiceProvider;
    this.getGroupUseCaseProvider = getGroupUseCaseProvider;
  }

  @Override
  public UpdateGroupCoverUseCase get() {
    // A fresh use case per call; sharing of the service or lookup depends on how their providers
    // are bound.
    return newInstance(groupServiceProvider.get(), getGroupUseCaseProvider.get());
  }

  public static UpdateGroupCoverUseCase_Factory create(
      Provider<GroupService> groupServiceProvider, Provider<GetGroupUseCase> getGroupUseCaseProvider) {
    return new UpdateGroupCoverUseCase_Factory(groupServiceProvider, getGroupUseCaseProvider);
  }

  /**
   * Parameter order follows the UpdateGroupCoverUseCase constructor.
   */
  public static UpdateGroupCoverUseCase newInstance(GroupService groupService,
      GetGroupUseCase getGroupUseCase) {
    return new UpdateGroupCoverUseCase(groupService, getGroupUseCase);
  }
}
