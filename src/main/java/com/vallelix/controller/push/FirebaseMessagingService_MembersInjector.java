/*
 * Fills the five injected fields of a FirebaseMessagingService after the instance exists.
 * injectMembers takes one value from each stored provider and assigns it through the matching
 * static inject method. The static methods write the service's fields directly, so those fields
 * must be reachable from this package. Each injectMembers call asks every provider again, so
 * whether two services share an instance depends on how each provider is scoped, not on this
 * class.
 */
package com.vallelix.controller.push;

import com.vallelix.feature.stream.chat.notification.StreamNotificationManager;
import com.vallelix.service.NavigationService;
import com.vallelix.util.Logger;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Holds providers rather than values, so nothing is created until injectMembers runs.
 */
public final class FirebaseMessagingService_MembersInjector implements MembersInjector<FirebaseMessagingService> {
  private final Provider<Logger> loggerProvider;

  private final Provider<PushRegistrar> pushRegistrarProvider;

  private final Provider<PushProvider> pushProviderProvider;

  private final Provider<NavigationService> navigationServiceProvider;

  private final Provider<StreamNotificationManager> streamNotificationManagerProvider;

  public FirebaseMessagingService_MembersInjector(Provider<Logger> loggerProvider,
      Provider<PushRegistrar> pushRegistrarProvider, Provider<PushProvider> pushProviderProvider,
      Provider<NavigationService> navigationServiceProvider,
      Provider<StreamNotificationManager> streamNotificationManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.pushRegistrarProvider = pushRegistrarProvider;
    this.pushProviderProvider = pushProviderProvider;
    this.navigationServiceProvider = navigationServiceProvider;
    this.streamNotificationManagerProvider = streamNotificationManagerProvider;
  }

  /**
   * Static creation entry that only forwards to the constructor; it resolves no provider.
   */
  public static MembersInjector<FirebaseMessagingService> create(Provider<Logger> loggerProvider,
      Provider<PushRegistrar> pushRegistrarProvider, Provider<PushProvider> pushProviderProvider,
      Provider<NavigationService> navigationServiceProvider,
      Provider<StreamNotificationManager> streamNotificationManagerProvider) {
    return new FirebaseMessagingService_MembersInjector(loggerProvider, pushRegistrarProvider, pushProviderProvider, navigationServiceProvider, streamNotificationManagerProvider);
  }

  /**
   * Fields are set in a fixed order: logger, registrar, push provider, navigation, then
   * notification manager. If a provider throws, the fields before it stay set and the rest stay
   * unassigned.
   */
  @Override
  public void injectMembers(FirebaseMessagingService instance) {
    // Each get() happens right before its assignment, so a slow or failing dependency affects only
    // its own field and the ones after it.
    injectLogger(instance, loggerProvider.get());
    injectPushRegistrar(instance, pushRegistrarProvider.get());
    injectPushProvider(instance, pushProviderProvider.get());
    injectNavigationService(instance, navigationServiceProvider.get());
    injectStreamNotificationManager(instance, streamNotificationManagerProvider.get());
  }

  /**
   * Each inject method assigns whatever it is given, with no null check, so a null argument leaves
   * the field null.
   */
  public static void injectLogger(FirebaseMessagingService instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectPushRegistrar(FirebaseMessagingService instance,
      PushRegistrar pushRegistrar) {
    instance.pushRegistrar = pushRegistrar;
  }

  public static void injectPushProvider(FirebaseMessagingService instance,
      PushProvider pushProvider) {
    instance.pushProvider = pushProvider;
  }

  public static void injectNavigationService(FirebaseMessagingService instance,
      NavigationService navigationService) {
    instance.navigationService = navigationService;
  }

  public static void injectStreamNotificationManager(FirebaseMessagingService instance,
      StreamNotificationManager streamNotificationManager) {
    instance.streamNotificationManager = streamNotificationManager;
  }
}
