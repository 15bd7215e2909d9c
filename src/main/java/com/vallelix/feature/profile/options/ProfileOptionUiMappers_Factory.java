/*
 * Produces ProfileOptionUiMappers from a single ProfileOptionStringProvider, the second link of a
 * chain in this document that runs from Context to string provider to UI mappers, which
 * UserProfileViewModel_Factory consumes.
 */
package com.vallelix.feature.profile.options;

import dagger.internal.Provider;

public final class ProfileOptionUiMappers_Factory implements Provider {
  /**
   * Despite its name this field is the Provider wrapper; calling get() on it yields the string
   * provider itself.
   */
  private final Provider<ProfileOptionStringProvider> profileOptionStringProvider;

  public ProfileOptionUiMappers_Factory(
      Provider<ProfileOptionStringProvider> profileOptionStringProvider) {
    this.profileOptionStringProvider = profileOptionStringProvider;
  }

  @Override
  public ProfileOptionUiMappers get() {
    return newInstance(profileOptionStringProvider.get());
  }

  public static ProfileOptionUiMappers_Factory create(
      Provider<ProfileOptionStringProvider> profileOptionStringProvider) {
    return new ProfileOptionUiMappers_Factory(profileOptionStringProvider);
  }

  public static ProfileOptionUiMappers newInstance(
      ProfileOptionStringProvider profileOptionStringProvider) {
    return new ProfileOptionUiMappers(profileOptionStringProvider);
  }
}
