/*
 * Creates LoadPinnedMessagesUseCase from the TimelineService web service, a
 * PinnedMessagesRepository and a SaveMessageAutoTranslationUseCase. The three providers are held
 * until get(), which resolves them and passes the results to newInstance. This class implements
 * Provider<LoadPinnedMessagesUseCase>, so an instance from create can be handed to
 * ListenForTimelineUpdatesUseCase_Factory as its pinned-messages input.
 */
package com.vallelix.usecase;

import com.vallelix.api.webservice.TimelineService;
import com.vallelix.storage.repository.PinnedMessagesRepository;

import dagger.internal.Provider;

public final class LoadPinnedMessagesUseCase_Factory implements Provider<LoadPinnedMessagesUseCase> {
  private final Provider<TimelineService> timelineServiceProvider;

  private final Provider<PinnedMessagesRepository> pinnedMessagesRepositoryProvider;

  /**
   * Several factories here take this same provider type; whether they receive one shared use case
   * or separate ones is decided by the binding, not by this class.
   */
  private final Provider<SaveMessageAutoTranslationUseCase> saveMessageAutoTranslationUseCaseProvider;

  public LoadPinnedMessagesUseCase_Factory(Provider<TimelineService> timelineServiceProvider,
      Provider<PinnedMessagesRepository> pinnedMessagesRepositoryProvider,
      Provider<SaveMessageAutoTranslationUseCase> saveMessageAutoTranslationUseCaseProvider) {
    this.timelineServiceProvider = timelineServiceProvider;
    this.pinnedMessagesRepositoryProvider = pinnedMessagesRepositoryProvider;
    this.saveMessageAutoTranslationUseCaseProvider = saveMessageAutoTranslationUseCaseProvider;
  }

  @Override
  public LoadPinnedMessagesUseCase get() {
    // A new use case object is returned on every call.
    return newInstance(timelineServiceProvider.get(), pinnedMessagesRepositoryProvider.get(), saveMessageAutoTranslationUseCaseProvider.get());
  }

  public static LoadPinnedMessagesUseCase_Factory create(
      Provider<TimelineService> timelineServiceProvider,
      Provider<PinnedMessagesRepository> pinnedMessagesRepositoryProvider,
      Provider<SaveMessageAutoTranslationUseCase> saveMessageAutoTranslationUseCaseProvider) {
    return new LoadPinnedMessagesUseCase_Factory(timelineServiceProvider, pinnedMessagesRepositoryProvider, saveMessageAutoTranslationUseCaseProvider);
  }

  public static LoadPinnedMessagesUseCase newInstance(TimelineService timelineService,
      PinnedMessagesRepository pinnedMessagesRepository,
      SaveMessageAutoTranslationUseCase saveMessageAutoTranslationUseCase) {
    return new LoadPinnedMessagesUseCase(timelineService, pinnedMessagesRepository, saveMessageAutoTranslationUseCase);
  }
}
