/*
 * Fills the featureToggleRepository and stringProvider fields of a GroupsListFragment instance
 * that Dagger did not construct itself. injectMembers resolves both providers, feature toggle
 * first, and assigns each value through a static helper. A caller can also use a helper on its own
 * to set a single field by hand.
 */
package com.vallelix.ui.fragments;

import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo;
import com.vallelix.usecase.StringProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class GroupsListFragment_MembersInjector implements MembersInjector<GroupsListFragment> {
  private final Provider<FeatureToggleRepositoryCo> featureToggleRepositoryProvider;

  private final Provider<StringProvider> stringProvider;

  public GroupsListFragment_MembersInjector(
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryProvider,
      Provider<StringProvider> stringProvider) {
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.stringProvider = stringProvider;
  }

  public static MembersInjector<GroupsListFragment> create(
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryProvider,
      Provider<StringProvider> stringProvider) {
    return new GroupsListFragment_MembersInjector(featureToggleRepositoryProvider, stringProvider);
  }

  /**
   * Each call resolves both providers again, so injecting the same fragment twice replaces both
   * fields with whatever the providers return at that moment.
   */
  @Override
  public void injectMembers(GroupsListFragment instance) {
    injectFeatureToggleRepository(instance, featureToggleRepositoryProvider.get());
    injectStringProvider(instance, stringProvider.get());
  }

  /**
   * Writes the fragment's field directly, which requires that field to be visible from this
   * package rather than private.
   */
  public static void injectFeatureToggleRepository(GroupsListFragment instance,
      FeatureToggleRepositoryCo featureToggleRepository) {
    instance.featureToggleRepository = featureToggleRepository;
  }

  public static void injectStringProvider(GroupsListFragment instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }
}
