/*
 * Supplies SelectFeedSortingUseCase objects to Dagger from a timeline repository provider and a
 * FlushFeedUseCase provider, so the sorting use case receives a ready flush use case rather than a
 * database handler.
 */
package com.vallelix.usecase.feed;

import com.vallelix.storage.repository.TimelineRepository;

import dagger.internal.Provider;

public final class SelectFeedSortingUseCase_Factory implements Provider<SelectFeedSortingUseCase> {
  private final Provider<TimelineRepository> timelineRepositoryProvider;

  /**
   * Any Provider of FlushFeedUseCase fits here, including a FlushFeedUseCase_Factory, in which
   * case each get also builds a new flush use case.
   */
  private final Provider<FlushFeedUseCase> flushFeedUseCaseProvider;

  public SelectFeedSortingUseCase_Factory(
      Provider<TimelineRepository> timelineRepositoryProvider,
      Provider<FlushFeedUseCase> flushFeedUseCaseProvider) {
    this.timelineRepositoryProvider = timelineRepositoryProvider;
    this.flushFeedUseCaseProvider = flushFeedUseCaseProvider;
  }

  @Override
  public SelectFeedSortingUseCase get() {
    // Both are resolved on every call, with the timeline repository first.
    return newInstance(timelineRepositoryProvider.get(), flushFeedUseCaseProvider.get());
  }

  public static SelectFeedSortingUseCase_Factory create(
      Provider<TimelineRepository> timelineRepositoryProvider,
      Provider<FlushFeedUseCase> flushFeedUseCaseProvider) {
    return new SelectFeedSortingUseCase_Factory(timelineRepositoryProvider, flushFeedUseCaseProvider);
  }

  public static SelectFeedSortingUseCase newInstance(TimelineRepository timelineRepository,
      FlushFeedUseCase flushFeedUseCase) {
    return new SelectFeedSortingUseCase(timelineRepository, flushFeedUseCase);
  }
}
