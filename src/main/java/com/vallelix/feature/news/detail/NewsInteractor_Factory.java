/*
 * Builds NewsInteractor objects from fourteen Provider handles, one for each parameter of the
 * NewsInteractor constructor. The constructor and create only store the providers, so nothing is
 * resolved when the factory is made. Each get() asks every provider for one value and passes all
 * fourteen results to newInstance, which calls the NewsInteractor constructor. Code that already
 * holds the resolved dependencies can call newInstance directly and skip the providers.
 */
package com.vallelix.feature.news.detail;

import com.vallelix.feature.settings.profile.selection.pronouns.PronounsRepository;
import com.vallelix.storage.repository.MessageRepository;
import com.vallelix.storage.repository.UserRepository;
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo;
import com.vallelix.storage.repository.network.NetworkRepositoryCo;
import com.vallelix.usecase.AcknowledgeNewsReadUseCase;
import com.vallelix.usecase.LoadMessageUseCase;
import com.vallelix.usecase.LoadMessageWithTranslationUseCase;
import com.vallelix.usecase.MarkMessageReadUseCaseRx;
import com.vallelix.usecase.translation.GetMessageActiveTranslationUseCase;
import com.vallelix.util.SharedStorageUtils;
import com.vallelix.viewmodel.delegates.attachments.AttachmentsInteractorDelegate;
import com.vallelix.viewmodel.delegates.htmlbody.HtmlBodyInteractorDelegateCo;
import com.vallelix.viewmodel.delegates.messageactions.MessageActionsInteractorDelegate;

import dagger.internal.Provider;

/**
 * These are unchecked, raw-type and cast warnings plus Java use of Kotlin internal declarations.
 * The annotation only silences them at compile time and has no effect when the code runs.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NewsInteractor_Factory implements Provider<NewsInteractor> {
  // Each field is final and set once in the constructor, so a factory keeps the same fourteen
  // providers for its whole life. Only the objects those providers hand out can differ between
  // get() calls.
  private final Provider<MessageRepository> messageRepositoryProvider;

  // The value type is LoadMessageWithTranslationUseCase, not the plain LoadMessageUseCase held by
  // the next field. It supplies the second constructor argument, so the two must not be swapped
  // when wiring changes.
  private final Provider<LoadMessageWithTranslationUseCase> loadMessageTranslationUseCaseProvider;

  private final Provider<LoadMessageUseCase> loadMessageUseCaseProvider;

  private final Provider<MarkMessageReadUseCaseRx> markMessageReadUseCaseProvider;

  private final Provider<MessageActionsInteractorDelegate> messageActionsInteractorDelegateProvider;

  private final Provider<HtmlBodyInteractorDelegateCo> htmlBodyInteractorDelegateProvider;

  private final Provider<FeatureToggleRepositoryCo> featureToggleRepositoryProvider;

  private final Provider<AcknowledgeNewsReadUseCase> acknowledgeNewsReadUseCaseProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<NetworkRepositoryCo> networkRepositoryCoProvider;

  private final Provider<PronounsRepository> pronounsRepositoryProvider;

  private final Provider<SharedStorageUtils> sharedStorageUtilsProvider;

  private final Provider<AttachmentsInteractorDelegate> attachmentsInteractorDelegateProvider;

  private final Provider<GetMessageActiveTranslationUseCase> getMessageActiveTranslationUseCaseProvider;

  // No argument is checked for null. A null provider is accepted here and only fails with a
  // NullPointerException the first time get() calls it.
  public NewsInteractor_Factory(Provider<MessageRepository> messageRepositoryProvider,
      Provider<LoadMessageWithTranslationUseCase> loadMessageTranslationUseCaseProvider,
      Provider<LoadMessageUseCase> loadMessageUseCaseProvider,
      Provider<MarkMessageReadUseCaseRx> markMessageReadUseCaseProvider,
      Provider<MessageActionsInteractorDelegate> messageActionsInteractorDelegateProvider,
      Provider<HtmlBodyInteractorDelegateCo> htmlBodyInteractorDelegateProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryProvider,
      Provider<AcknowledgeNewsReadUseCase> acknowledgeNewsReadUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<NetworkRepositoryCo> networkRepositoryCoProvider,
      Provider<PronounsRepository> pronounsRepositoryProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<AttachmentsInteractorDelegate> attachmentsInteractorDelegateProvider,
      Provider<GetMessageActiveTranslationUseCase> getMessageActiveTranslationUseCaseProvider) {
    // The assignments just copy the references. Keeping the same names as the parameters is what
    // lets get() and create line up with newInstance by position.
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.loadMessageTranslationUseCaseProvider = loadMessageTranslationUseCaseProvider;
    this.loadMessageUseCaseProvider = loadMessageUseCaseProvider;
    this.markMessageReadUseCaseProvider = markMessageReadUseCaseProvider;
    this.messageActionsInteractorDelegateProvider = messageActionsInteractorDelegateProvider;
    this.htmlBodyInteractorDelegateProvider = htmlBodyInteractorDelegateProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.acknowledgeNewsReadUseCaseProvider = acknowledgeNewsReadUseCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.networkRepositoryCoProvider = networkRepositoryCoProvider;
    this.pronounsRepositoryProvider = pronounsRepositoryProvider;
    this.sharedStorageUtilsProvider = sharedStorageUtilsProvider;
    this.attachmentsInteractorDelegateProvider = attachmentsInteractorDelegateProvider;
    this.getMessageActiveTranslationUseCaseProvider = getMessageActiveTranslationUseCaseProvider;
  }

  // Java evaluates the fourteen provider.get() calls left to right, in field order, before
  // newInstance runs. If one of them throws, the later providers are never asked and no
  // NewsInteractor is built. Each call constructs a new NewsInteractor, so calling get() twice
  // gives two distinct objects. Whether those objects share dependencies depends only on what the
  // providers return.
  @Override
  public NewsInteractor get() {
    return newInstance(messageRepositoryProvider.get(), loadMessageTranslationUseCaseProvider.get(), loadMessageUseCaseProvider.get(), markMessageReadUseCaseProvider.get(), messageActionsInteractorDelegateProvider.get(), htmlBodyInteractorDelegateProvider.get(), featureToggleRepositoryProvider.get(), acknowledgeNewsReadUseCaseProvider.get(), userRepositoryProvider.get(), networkRepositoryCoProvider.get(), pronounsRepositoryProvider.get(), sharedStorageUtilsProvider.get(), attachmentsInteractorDelegateProvider.get(), getMessageActiveTranslationUseCaseProvider.get());
  }

  // Static form of the public constructor with the same fourteen providers in the same order. It
  // returns a new factory and resolves nothing.
  public static NewsInteractor_Factory create(
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<LoadMessageWithTranslationUseCase> loadMessageTranslationUseCaseProvider,
      Provider<LoadMessageUseCase> loadMessageUseCaseProvider,
      Provider<MarkMessageReadUseCaseRx> markMessageReadUseCaseProvider,
      Provider<MessageActionsInteractorDelegate> messageActionsInteractorDelegateProvider,
      Provider<HtmlBodyInteractorDelegateCo> htmlBodyInteractorDelegateProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryProvider,
      Provider<AcknowledgeNewsReadUseCase> acknowledgeNewsReadUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<NetworkRepositoryCo> networkRepositoryCoProvider,
      Provider<PronounsRepository> pronounsRepositoryProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<AttachmentsInteractorDelegate> attachmentsInteractorDelegateProvider,
      Provider<GetMessageActiveTranslationUseCase> getMessageActiveTranslationUseCaseProvider) {
    return new NewsInteractor_Factory(messageRepositoryProvider, loadMessageTranslationUseCaseProvider, loadMessageUseCaseProvider, markMessageReadUseCaseProvider, messageActionsInteractorDelegateProvider, htmlBodyInteractorDelegateProvider, featureToggleRepositoryProvider, acknowledgeNewsReadUseCaseProvider, userRepositoryProvider, networkRepositoryCoProvider, pronounsRepositoryProvider, sharedStorageUtilsProvider, attachmentsInteractorDelegateProvider, getMessageActiveTranslationUseCaseProvider);
  }

  // Builds the interactor from values that are already resolved, with no providers involved. The
  // parameter order must match both the NewsInteractor constructor and the argument order in
  // get(). Adding or removing a dependency therefore means changing the field list, the
  // constructor, create, get and this method together.
  public static NewsInteractor newInstance(MessageRepository messageRepository,
      LoadMessageWithTranslationUseCase loadMessageTranslationUseCase,
      LoadMessageUseCase loadMessageUseCase, MarkMessageReadUseCaseRx markMessageReadUseCase,
      MessageActionsInteractorDelegate messageActionsInteractorDelegate,
      HtmlBodyInteractorDelegateCo htmlBodyInteractorDelegate,
      FeatureToggleRepositoryCo featureToggleRepository,
      AcknowledgeNewsReadUseCase acknowledgeNewsReadUseCase, UserRepository userRepository,
      NetworkRepositoryCo networkRepositoryCo, PronounsRepository pronounsRepository,
      SharedStorageUtils sharedStorageUtils,
      AttachmentsInteractorDelegate attachmentsInteractorDelegate,
      GetMessageActiveTranslationUseCase getMessageActiveTranslationUseCase) {
    // The arguments go to the constructor unchanged and in the same order, so any null passed in
    // reaches NewsInteractor as is.
    return new NewsInteractor(messageRepository, loadMessageTranslationUseCase, loadMessageUseCase, markMessageReadUseCase, messageActionsInteractorDelegate, htmlBodyInteractorDelegate, featureToggleRepository, acknowledgeNewsReadUseCase, userRepository, networkRepositoryCo, pronounsRepository, sharedStorageUtils, attachmentsInteractorDelegate, getMessageActiveTranslationUseCase);
  }
}
