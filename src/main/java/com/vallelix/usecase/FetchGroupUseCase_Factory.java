/*
 * Creates FetchGroupUseCase objects from a GroupService and a GroupDetailEmbedProvider. get()
 * reads both stored providers and forwards the results to newInstance. create simply wraps the
 * constructor, so callers can obtain a factory without calling new.
 */
package com.vallelix.usecase;

import com.vallelix.api.webservice.GroupService;
import com.vallelix.usecase.group.GroupDetailEmbedProvider;

import dagger.internal.Provider;

public final class FetchGroupUseCase_Factory implements Provider<FetchGroupUseCase> {
  private final Provider<GroupService> groupServiceProvider;

  /**
   * Holds a Provider whose value is a GroupDetailEmbedProvider; unlike the other field, its name
   * drops the outer Provider suffix.
   */
  private final Provider<GroupDetailEmbedProvider> groupDetailEmbedProvider;

  public FetchGroupUseCase_Factory(Provider<GroupService> groupServiceProvider,
      Provider<GroupDetailEmbedProvider> groupDetailEmbedProvider) {
    this.groupServiceProvider = groupServiceProvider;
    this.groupDetailEmbedProvider = groupDetailEmbedProvider;
  }

  @Override
  public FetchGroupUseCase get() {
    return newInstance(groupServiceProvider.get(), groupDetailEmbedProvider.get());
  }

  public static FetchGroupUseCase_Factory create(Provider<GroupService> groupServiceProvider,
      Provider<GroupDetailEmbedProvider> groupDetailEmbedProvider) {
    return new FetchGroupUseCase_Factory(groupServiceProvider, groupDetailEmbedProvider);
  }

  public static FetchGroupUseCase newInstance(GroupService groupService,
      GroupDetailEmbedProvider groupDetailEmbedProvider) {
    return new FetchGroupUseCase(groupService, groupDetailEmbedProvider);
  }
}
