/*
 * Supplies GetUserOrganizationsUseCase objects to Dagger from three providers: the GroupService
 * web service, a user repository and a UserOrganizationsRepository. The constructor and create
 * only keep the providers, and get resolves them in that order and hands the results to
 * newInstance, which calls the use case constructor.
 */
package com.vallelix.usecase.group;

import com.vallelix.api.webservice.GroupService;
import com.vallelix.storage.repository.UserRepository;
import com.vallelix.storage.repository.group.UserOrganizationsRepository;

import dagger.internal.Provider;

/**
 * The UserRepository here comes from com.vallelix.storage.repository. The avatar and cover
 * factories use a different one, from repository.user.
 */
public final class GetUserOrganizationsUseCase_Factory implements Provider<GetUserOrganizationsUseCase> {
  private final Provider<GroupService> groupServiceProvider;

  /**
   * Two distinct types share the UserRepository name, so changing the import here changes which
   * binding Dagger must supply, and the avatar and cover factories are not affected.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<UserOrganizationsRepository> userOrganizationsRepositoryProvider;

  public GetUserOrganizationsUseCase_Factory(Provider<GroupService> groupServiceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserOrganizationsRepository> userOrganizationsRepositoryProvider) {
    this.groupServiceProvider = groupServiceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.userOrganizationsRepositoryProvider = userOrganizationsRepositoryProvider;
  }

  @Override
  public GetUserOrganizationsUseCase get() {
    // Each call builds a new use case, with the three values fetched in argument order.
    return newInstance(groupServiceProvider.get(), userRepositoryProvider.get(), userOrganizationsRepositoryProvider.get());
  }

  public static GetUserOrganizationsUseCase_Factory create(
      Provider<GroupService> groupServiceProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<UserOrganizationsRepository> userOrganizationsRepositoryProvider) {
    return new GetUserOrganizationsUseCase_Factory(groupServiceProvider, userRepositoryProvider, userOrganizationsRepositoryProvider);
  }

  public static GetUserOrganizationsUseCase newInstance(GroupService groupService,
      UserRepository userRepository,
      UserOrganizationsRepository userOrganizationsRepository) {
    return new GetUserOrganizationsUseCase(groupService, userRepository, userOrganizationsRepository);
  }
}
