/*
 * Builds CustomPageInteractor instances for Dagger from fourteen dependency providers: page
 * fetching and view marking, HTML body handling, feature toggles, journey and message
 * repositories, translation use cases and state, a Clock and a coroutine dispatcher. The
 * constructor and create store the providers. get pulls one value from each provider and hands
 * them to newInstance, which calls the interactor constructor directly. The three parameter lists
 * and the get call share one positional order, which must match the CustomPageInteractor
 * constructor, so adding, removing or reordering a dependency means changing all four together.
 */
package com.vallelix.ui.activities.custompage;

import com.vallelix.feature.journeys.JourneysRepository;
import com.vallelix.storage.repository.JourneyTranslationRepository;
import com.vallelix.storage.repository.MessageRepository;
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo;
import com.vallelix.storage.repository.message.MessageTranslationRepository;
import com.vallelix.usecase.FetchCustomPageUseCase;
import com.vallelix.usecase.MarkPageAsViewedUseCase;
import com.vallelix.usecase.TranslateJourneyUseCase;
import com.vallelix.usecase.TranslatePageUseCase;
import com.vallelix.usecase.translation.InitializeJourneyTranslationStateUseCase;
import com.vallelix.usecase.translation.page.GetPageTranslationUseCase;
import com.vallelix.viewmodel.delegates.htmlbody.HtmlBodyInteractorDelegateCo;

import dagger.internal.Provider;

import java.time.Clock;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Acts as the Provider that Dagger calls whenever a CustomPageInteractor is requested. Because it
 * holds providers rather than values, each dependency is resolved when get runs, not when the
 * factory is built.
 */
public final class CustomPageInteractor_Factory implements Provider<CustomPageInteractor> {
  /**
   * Each provider field is final and assigned once in the constructor, and it is only asked for a
   * value inside get.
   */
  private final Provider<FetchCustomPageUseCase> fetchCustomPageUseCaseProvider;

  private final Provider<MarkPageAsViewedUseCase> markPageAsViewedUseCaseProvider;

  private final Provider<HtmlBodyInteractorDelegateCo> htmlBodyInteractorDelegateProvider;

  private final Provider<FeatureToggleRepositoryCo> featureToggleRepositoryCoProvider;

  private final Provider<JourneysRepository> journeysRepositoryProvider;

  private final Provider<MessageRepository> messageRepositoryProvider;

  private final Provider<GetPageTranslationUseCase> getPageTranslationUseCaseProvider;

  private final Provider<TranslatePageUseCase> translatePageUseCaseProvider;

  private final Provider<TranslateJourneyUseCase> translateJourneyUseCaseProvider;

  private final Provider<MessageTranslationRepository> messageTranslationRepositoryProvider;

  private final Provider<JourneyTranslationRepository> journeyTranslationRepositoryProvider;

  private final Provider<InitializeJourneyTranslationStateUseCase> initializeJourneyTranslationStateUseCaseProvider;

  private final Provider<Clock> clockProvider;

  /**
   * The interactor receives whichever CoroutineDispatcher the graph binds to this provider; the
   * factory does not choose one itself.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Takes the providers in the same order as newInstance takes the values. They are stored as
   * given with no checks, so a null provider only surfaces when get calls it.
   */
  public CustomPageInteractor_Factory(
      Provider<FetchCustomPageUseCase> fetchCustomPageUseCaseProvider,
      Provider<MarkPageAsViewedUseCase> markPageAsViewedUseCaseProvider,
      Provider<HtmlBodyInteractorDelegateCo> htmlBodyInteractorDelegateProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryCoProvider,
      Provider<JourneysRepository> journeysRepositoryProvider,
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<GetPageTranslationUseCase> getPageTranslationUseCaseProvider,
      Provider<TranslatePageUseCase> translatePageUseCaseProvider,
      Provider<TranslateJourneyUseCase> translateJourneyUseCaseProvider,
      Provider<MessageTranslationRepository> messageTranslationRepositoryProvider,
      Provider<JourneyTranslationRepository> journeyTranslationRepositoryProvider,
      Provider<InitializeJourneyTranslationStateUseCase> initializeJourneyTranslationStateUseCaseProvider,
      Provider<Clock> clockProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    // The order of these assignments has no effect, since each field is written once here and read
    // only in get.
    this.fetchCustomPageUseCaseProvider = fetchCustomPageUseCaseProvider;
    this.markPageAsViewedUseCaseProvider = markPageAsViewedUseCaseProvider;
    this.htmlBodyInteractorDelegateProvider = htmlBodyInteractorDelegateProvider;
    this.featureToggleRepositoryCoProvider = featureToggleRepositoryCoProvider;
    this.journeysRepositoryProvider = journeysRepositoryProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.getPageTranslationUseCaseProvider = getPageTranslationUseCaseProvider;
    this.translatePageUseCaseProvider = translatePageUseCaseProvider;
    this.translateJourneyUseCaseProvider = translateJourneyUseCaseProvider;
    this.messageTranslationRepositoryProvider = messageTranslationRepositoryProvider;
    this.journeyTranslationRepositoryProvider = journeyTranslationRepositoryProvider;
    this.initializeJourneyTranslationStateUseCaseProvider = initializeJourneyTranslationStateUseCaseProvider;
    this.clockProvider = clockProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * Each call invokes get on all fourteen providers, left to right in argument order, and returns
   * a new interactor from newInstance. Whether two interactors share a dependency depends on how
   * that provider is bound, not on this method.
   */
  @Override
  public CustomPageInteractor get() {
    return newInstance(fetchCustomPageUseCaseProvider.get(), markPageAsViewedUseCaseProvider.get(), htmlBodyInteractorDelegateProvider.get(), featureToggleRepositoryCoProvider.get(), journeysRepositoryProvider.get(), messageRepositoryProvider.get(), getPageTranslationUseCaseProvider.get(), translatePageUseCaseProvider.get(), translateJourneyUseCaseProvider.get(), messageTranslationRepositoryProvider.get(), journeyTranslationRepositoryProvider.get(), initializeJourneyTranslationStateUseCaseProvider.get(), clockProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Static entry point that is equivalent to calling the constructor with the same providers.
   */
  public static CustomPageInteractor_Factory create(
      Provider<FetchCustomPageUseCase> fetchCustomPageUseCaseProvider,
      Provider<MarkPageAsViewedUseCase> markPageAsViewedUseCaseProvider,
      Provider<HtmlBodyInteractorDelegateCo> htmlBodyInteractorDelegateProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryCoProvider,
      Provider<JourneysRepository> journeysRepositoryProvider,
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<GetPageTranslationUseCase> getPageTranslationUseCaseProvider,
      Provider<TranslatePageUseCase> translatePageUseCaseProvider,
      Provider<TranslateJourneyUseCase> translateJourneyUseCaseProvider,
      Provider<MessageTranslationRepository> messageTranslationRepositoryProvider,
      Provider<JourneyTranslationRepository> journeyTranslationRepositoryProvider,
      Provider<InitializeJourneyTranslationStateUseCase> initializeJourneyTranslationStateUseCaseProvider,
      Provider<Clock> clockProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new CustomPageInteractor_Factory(fetchCustomPageUseCaseProvider, markPageAsViewedUseCaseProvider, htmlBodyInteractorDelegateProvider, featureToggleRepositoryCoProvider, journeysRepositoryProvider, messageRepositoryProvider, getPageTranslationUseCaseProvider, translatePageUseCaseProvider, translateJourneyUseCaseProvider, messageTranslationRepositoryProvider, journeyTranslationRepositoryProvider, initializeJourneyTranslationStateUseCaseProvider, clockProvider, ioDispatcherProvider);
  }

  /**
   * Builds the interactor from values that are already resolved, bypassing the providers, so a
   * caller holding concrete dependencies can construct one directly. Every call creates a new
   * object.
   */
  public static CustomPageInteractor newInstance(FetchCustomPageUseCase fetchCustomPageUseCase,
      MarkPageAsViewedUseCase markPageAsViewedUseCase,
      HtmlBodyInteractorDelegateCo htmlBodyInteractorDelegate,
      FeatureToggleRepositoryCo featureToggleRepositoryCo, JourneysRepository journeysRepository,
      MessageRepository messageRepository, GetPageTranslationUseCase getPageTranslationUseCase,
      TranslatePageUseCase translatePageUseCase, TranslateJourneyUseCase translateJourneyUseCase,
      MessageTranslationRepository messageTranslationRepository,
      JourneyTranslationRepository journeyTranslationRepository,
      InitializeJourneyTranslationStateUseCase initializeJourneyTranslationStateUseCase,
      Clock clock, CoroutineDispatcher ioDispatcher) {
    // Passes the values straight through with no defaults or checks, so a null dependency reaches
    // the interactor constructor unchanged.
    return new CustomPageInteractor(fetchCustomPageUseCase, markPageAsViewedUseCase, htmlBodyInteractorDelegate, featureToggleRepositoryCo, journeysRepository, messageRepository, getPageTranslationUseCase, translatePageUseCase, translateJourneyUseCase, messageTranslationRepository, journeyTranslationRepository, initializeJourneyTranslationStateUseCase, clock, ioDispatcher);
  }
}
