/*
 * Fills the analytics and journey translation repository fields of an existing
 * JourneyOverviewFragment instead of constructing one. injectMembers resolves each provider once
 * per call, analytics first, and passes the value to a static setter that assigns the field
 * directly.
 */
package com.vallelix.feature.journeys.overview;

import com.vallelix.storage.repository.JourneyTranslationRepository;
import com.vallelix.usecase.kvi.AnalyticsWrapper;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class JourneyOverviewFragment_MembersInjector implements MembersInjector<JourneyOverviewFragment> {
  private final Provider<AnalyticsWrapper> analyticsProvider;

  private final Provider<JourneyTranslationRepository> journeyTranslationRepositoryProvider;

  public JourneyOverviewFragment_MembersInjector(Provider<AnalyticsWrapper> analyticsProvider,
      Provider<JourneyTranslationRepository> journeyTranslationRepositoryProvider) {
    this.analyticsProvider = analyticsProvider;
    this.journeyTranslationRepositoryProvider = journeyTranslationRepositoryProvider;
  }

  public static MembersInjector<JourneyOverviewFragment> create(
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<JourneyTranslationRepository> journeyTranslationRepositoryProvider) {
    return new JourneyOverviewFragment_MembersInjector(analyticsProvider, journeyTranslationRepositoryProvider);
  }

  /**
   * Calling this again on the same fragment resolves both providers again and overwrites both
   * fields.
   */
  public void injectMembers(JourneyOverviewFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectJourneyTranslationRepository(instance, journeyTranslationRepositoryProvider.get());
  }

  /**
   * Because the setter assigns the fragment's field directly from this package, that field cannot
   * be private; either static setter can also be called alone to set just one field.
   */
  public static void injectAnalytics(JourneyOverviewFragment instance,
      AnalyticsWrapper analytics) {
    instance.analytics = analytics;
  }

  public static void injectJourneyTranslationRepository(JourneyOverviewFragment instance,
      JourneyTranslationRepository journeyTranslationRepository) {
    instance.journeyTranslationRepository = journeyTranslationRepository;
  }
}
