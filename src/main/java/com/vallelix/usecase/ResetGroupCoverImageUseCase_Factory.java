/*
 * Supplies ResetGroupCoverImageUseCase objects. Like the avatar reset factory, it needs only the
 * group web service and GetGroupUseCase: get() resolves both providers and newInstance() hands
 * them to the use case constructor.
 */
package com.vallelix.usecase;

import com.vallelix.api.webservice.GroupService;
import com.vallelix.usecase.group.GetGroupUseCase;

import dagger.internal.Provider;

public final class ResetGroupCoverImageUseCase_Factory implements Provider<ResetGroupCoverImageUseCase> {
  private final Provider<GroupService> groupServiceProvider;

  private final Provider<GetGroupUseCase> getGroupUseCaseProvider;

  public ResetGroupCoverImageUseCase_Factory(Provider<GroupService> groupServiceProvider,
      Provider<GetGroupUseCase> getGroupUseCaseProvider) {
    this.groupServiceProvider = groupServiceProvider;
    this.getGroupUseCaseProvider = getGroupUseCaseProvider;
  }

  @Override
  public ResetGroupCoverImageUseCase get() {
    // Builds a fresh use case each time it is called; the providers decide whether the service and
    // lookup are shared.
    return newInstance(groupServiceProvider.get(), getGroupUseCaseProvider.get());
  }

  public static ResetGroupCoverImageUseCase_Factory create(
      Provider<GroupService> groupServiceProvider, Provider<GetGroupUseCase> getGroupUseCaseProvider) {
    return new ResetGroupCoverImageUseCase_Factory(groupServiceProvider, getGroupUseCaseProvider);
  }

  /**
   * Keep this order in line with the ResetGroupCoverImageUseCase constructor.
   */
  public static ResetGroupCoverImageUseCase newInstance(GroupService groupService,
      GetGroupUseCase getGroupUseCase) {
    return new ResetGroupCoverImageUseCase(groupService, getGroupUseCase);
  }
}
