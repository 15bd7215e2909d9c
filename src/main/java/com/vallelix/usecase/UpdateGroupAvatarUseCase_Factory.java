/*
 * Builds UpdateGroupAvatarUseCase objects from three providers: the file repository, the group web
 * service and GetGroupUseCase. It differs from the reset and cover factories only in the added
 * file repository. get() resolves the three providers and newInstance() passes them to the use
 * case constructor in that order.
 */
package com.vallelix.usecase;

import com.vallelix.api.webservice.GroupService;
import com.vallelix.storage.repository.file.FileRepository;
import com.vallelix.usecase.group.GetGroupUseCase;

import dagger.internal.Provider;

public final class UpdateGroupAvatarUseCase_Factory implements Provider<UpdateGroupAvatarUseCase> {
  private final Provider<FileRepository> fileRepositoryProvider;

  private final Provider<GroupService> groupServiceProvider;

  private final Provider<GetGroupUseCase> getGroupUseCaseProvider;

  public UpdateGroupAvatarUseCase_Factory(Provider<FileRepository> fileRepositoryProvider,
      Provider<GroupService> groupServiceProvider,
      Provider<GetGroupUseCase> getGroupUseCaseProvider) {
    this.fileRepositoryProvider = fileRepositoryProvider;
    this.groupServiceProvider = groupServiceProvider;
    this.getGroupUseCaseProvider = getGroupUseCaseProvider;
  }

  @Override
  public UpdateGroupAvatarUseCase get() {
    // Each call asks all three providers again and returns a new use case.
    return newInstance(fileRepositoryProvider.get(), groupServiceProvider.get(), getGroupUseCaseProvider.get());
  }

  public static UpdateGroupAvatarUseCase_Factory create(
      Provider<FileRepository> fileRepositoryProvider, Provider<GroupService> groupServiceProvider,
      Provider<GetGroupUseCase> getGroupUseCaseProvider) {
    return new UpdateGroupAvatarUseCase_Factory(fileRepositoryProvider, groupServiceProvider, getGroupUseCaseProvider);
  }

  /**
   * File repository comes first here, ahead of the group service and lookup, matching the
   * UpdateGroupAvatarUseCase constructor.
   */
  public static UpdateGroupAvatarUseCase newInstance(FileRepository fileRepository,
      GroupService groupService, GetGroupUseCase getGroupUseCase) {
    return new UpdateGroupAvatarUseCase(fileRepository, groupService, getGroupUseCase);
  }
}
