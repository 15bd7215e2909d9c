package com.vallelix.usecase;

import com.vallelix.storage.repository.TimelineRepository;

import dagger.internal.Provider;

/**
 * Each get() builds a GetTimelineFlowUseCase over the timeline repository and the auto-translation
 * use case. No instance is cached here.
 */
public final class GetTimelineFlowUseCase_Factory implements Provider<GetTimelineFlowUseCase> {
  private final Provider<TimelineRepository> timelineRepositoryProvider;

  private final Provider<SaveMessageAutoTranslationUseCase> saveMessageAutoTranslationUseCaseProvider;

  public GetTimelineFlowUseCase_Factory(
      Provider<TimelineRepository> timelineRepositoryProvider,
      Provider<SaveMessageAutoTranslationUseCase> saveMessageAutoTranslationUseCaseProvider) {
    this.timelineRepositoryProvider = timelineRepositoryProvider;
    this.saveMessageAutoTranslationUseCaseProvider = saveMessageAutoTranslationUseCaseProvider;
  }

  @Override
  public GetTimelineFlowUseCase get() {
    // The timeline repository is resolved first, then the translation use case, following Java's
    // left-to-right argument order.
    return newInstance(timelineRepositoryProvider.get(), saveMessageAutoTranslationUseCaseProvider.get());
  }

  public static GetTimelineFlowUseCase_Factory create(
      Provider<TimelineRepository> timelineRepositoryProvider,
      Provider<SaveMessageAutoTranslationUseCase> saveMessageAutoTranslationUseCaseProvider) {
    return new GetTimelineFlowUseCase_Factory(timelineRepositoryProvider, saveMessageAutoTranslationUseCaseProvider);
  }

  public static GetTimelineFlowUseCase newInstance(TimelineRepository timelineRepository,
      SaveMessageAutoTranslationUseCase saveMessageAutoTranslationUseCase) {
    return new GetTimelineFlowUseCase(timelineRepository, saveMessageAutoTranslationUseCase);
  }
}
