/*
 * Fills the analytics and journey translation repository fields of a JourneyCenterActivity that
 * has already been constructed. injectMembers resolves both providers and assigns the results
 * through the static inject methods, analytics first. The activity must exist before injection,
 * and its fields stay unset until injectMembers runs.
 */
package com.vallelix.feature.journeys.center;

import com.vallelix.storage.repository.JourneyTranslationRepository;
import com.vallelix.usecase.kvi.AnalyticsWrapper;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class JourneyCenterActivity_MembersInjector implements MembersInjector<JourneyCenterActivity> {
  private final Provider<AnalyticsWrapper> analyticsProvider;

  private final Provider<JourneyTranslationRepository> journeyTranslationRepositoryProvider;

  public JourneyCenterActivity_MembersInjector(Provider<AnalyticsWrapper> analyticsProvider,
      Provider<JourneyTranslationRepository> journeyTranslationRepositoryProvider) {
    this.analyticsProvider = analyticsProvider;
    this.journeyTranslationRepositoryProvider = journeyTranslationRepositoryProvider;
  }

  public static MembersInjector<JourneyCenterActivity> create(
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<JourneyTranslationRepository> journeyTranslationRepositoryProvider) {
    return new JourneyCenterActivity_MembersInjector(analyticsProvider, journeyTranslationRepositoryProvider);
  }

  @Override
  public void injectMembers(JourneyCenterActivity instance) {
    injectAnalytics(instance, analyticsProvider.get());
    // Both fields are overwritten on every call, so injecting the same activity twice replaces the
    // earlier objects.
    injectJourneyTranslationRepository(instance, journeyTranslationRepositoryProvider.get());
  }

  public static void injectAnalytics(JourneyCenterActivity instance, AnalyticsWrapper analytics) {
    // Direct field assignment requires the field to be reachable from this package, so it cannot
    // be private.
    instance.analytics = analytics;
  }

  public static void injectJourneyTranslationRepository(JourneyCenterActivity instance,
      JourneyTranslationRepository journeyTranslationRepository) {
    instance.journeyTranslationRepository = journeyTranslationRepository;
  }
}
