/*
 * Sets the stringProvider and featureToggleRepository fields on a MessageRecipientsListFragment
 * instance. create wraps the constructor. injectMembers pulls one value from each stored provider,
 * string provider first, and writes it through the matching static helper. Callers can also use a
 * helper alone to set one field.
 */
package com.vallelix.ui.fragments;

import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo;
import com.vallelix.usecase.StringProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MessageRecipientsListFragment_MembersInjector implements MembersInjector<MessageRecipientsListFragment> {
  private final Provider<StringProvider> stringProvider;

  private final Provider<FeatureToggleRepositoryCo> featureToggleRepositoryProvider;

  public MessageRecipientsListFragment_MembersInjector(Provider<StringProvider> stringProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryProvider) {
    this.stringProvider = stringProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
  }

  public static MembersInjector<MessageRecipientsListFragment> create(
      Provider<StringProvider> stringProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryProvider) {
    return new MessageRecipientsListFragment_MembersInjector(stringProvider, featureToggleRepositoryProvider);
  }

  /**
   * Both fields are written on every call with freshly requested values, and nothing stops a
   * second injection from overwriting the first.
   */
  @Override
  public void injectMembers(MessageRecipientsListFragment instance) {
    injectStringProvider(instance, stringProvider.get());
    injectFeatureToggleRepository(instance, featureToggleRepositoryProvider.get());
  }

  /**
   * Assigns the field directly, so the target field must not be private in
   * MessageRecipientsListFragment.
   */
  public static void injectStringProvider(MessageRecipientsListFragment instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  public static void injectFeatureToggleRepository(MessageRecipientsListFragment instance,
      FeatureToggleRepositoryCo featureToggleRepository) {
    instance.featureToggleRepository = featureToggleRepository;
  }
}
