/*
 * Builds a BadgeServiceDelegate on each get() by taking a BadgeService from the stored provider.
 * create() wraps a provider, and newInstance() builds the delegate directly from a service the
 * caller already has.
 */
package com.vallelix.feature.main.delegates;

import com.vallelix.service.BadgeService;

import dagger.internal.Provider;

public final class BadgeServiceDelegate_Factory implements Provider {
  private final Provider badgeServiceProvider;

  public BadgeServiceDelegate_Factory(Provider badgeServiceProvider) {
    this.badgeServiceProvider = badgeServiceProvider;
  }

  @Override
  public BadgeServiceDelegate get() {
    // The provider is untyped, so a binding that yields anything other than a BadgeService fails
    // here with ClassCastException.
    return newInstance((BadgeService) badgeServiceProvider.get());
  }

  public static BadgeServiceDelegate_Factory create(Provider badgeServiceProvider) {
    return new BadgeServiceDelegate_Factory(badgeServiceProvider);
  }

  public static BadgeServiceDelegate newInstance(BadgeService badgeService) {
    return new BadgeServiceDelegate(badgeService);
  }
}
