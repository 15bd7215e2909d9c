/*
 * Supplies ResetGroupAvatarUseCase objects that depend on the group web service and on
 * GetGroupUseCase. get() resolves both stored providers and passes the results to newInstance(),
 * which calls the use case constructor with the service first and the group lookup second.
 */
package com.vallelix.usecase;

import com.vallelix.api.webservice.GroupService;
import com.vallelix.usecase.group.GetGroupUseCase;

import dagger.internal.Provider;

public final class ResetGroupAvatarUseCase_Factory implements Provider<ResetGroupAvatarUseCase> {
  private final Provider<GroupService> groupServiceProvider;

  private final Provider<GetGroupUseCase> getGroupUseCaseProvider;

  public ResetGroupAvatarUseCase_Factory(Provider<GroupService> groupServiceProvider,
      Provider<GetGroupUseCase> getGroupUseCaseProvider) {
    this.groupServiceProvider = groupServiceProvider;
    this.getGroupUseCaseProvider = getGroupUseCaseProvider;
  }

  @Override
  public ResetGroupAvatarUseCase get() {
    // Creates a separate use case on every call rather than caching one.
    return newInstance(groupServiceProvider.get(), getGroupUseCaseProvider.get());
  }

  public static ResetGroupAvatarUseCase_Factory create(
      Provider<GroupService> groupServiceProvider, Provider<GetGroupUseCase> getGroupUseCaseProvider) {
    return new ResetGroupAvatarUseCase_Factory(groupServiceProvider, getGroupUseCaseProvider);
  }

  /**
   * Parameter order follows the ResetGroupAvatarUseCase constructor.
   */
  public static ResetGroupAvatarUseCase newInstance(GroupService groupService,
      GetGroupUseCase getGroupUseCase) {
    return new ResetGroupAvatarUseCase(groupService, getGroupUseCase);
  }
}
