/*
 * Fills the two dependency fields of an already created TaskAssigneesListFragment: a
 * SharedStorageUtils and a FeatureToggleRepositoryCo. injectMembers pulls one value from each
 * stored provider and writes it through the static inject helpers, shared storage first and the
 * feature toggle repository second. The fragment itself is never constructed here.
 */
package com.vallelix.feature.tasks.assignees;

import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo;
import com.vallelix.util.SharedStorageUtils;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class TaskAssigneesListFragment_MembersInjector implements MembersInjector<TaskAssigneesListFragment> {
  private final Provider<SharedStorageUtils> sharedStorageUtilsProvider;

  private final Provider<FeatureToggleRepositoryCo> featureToggleRepositoryProvider;

  public TaskAssigneesListFragment_MembersInjector(
      Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryProvider) {
    this.sharedStorageUtilsProvider = sharedStorageUtilsProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
  }

  public static MembersInjector<TaskAssigneesListFragment> create(
      Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryProvider) {
    return new TaskAssigneesListFragment_MembersInjector(sharedStorageUtilsProvider, featureToggleRepositoryProvider);
  }

  @Override
  public void injectMembers(TaskAssigneesListFragment instance) {
    // The fields are assigned directly, so they must stay visible to this package. Calling
    // injectMembers again overwrites both fields with fresh provider values.
    injectSharedStorageUtils(instance, sharedStorageUtilsProvider.get());
    injectFeatureToggleRepository(instance, featureToggleRepositoryProvider.get());
  }

  /**
   * This is a plain field assignment with no null check, so a null argument leaves the field null.
   */
  public static void injectSharedStorageUtils(TaskAssigneesListFragment instance,
      SharedStorageUtils sharedStorageUtils) {
    instance.sharedStorageUtils = sharedStorageUtils;
  }

  public static void injectFeatureToggleRepository(TaskAssigneesListFragment instance,
      FeatureToggleRepositoryCo featureToggleRepository) {
    instance.featureToggleRepository = featureToggleRepository;
  }
}
