/*
 * Assembles ThreadInteractor from fifteen dependencies: message loading and translation, read
 * marking, message actions, attachments, comment composing, feature toggles, users, network state,
 * pronouns, shared storage and a CoroutineDispatcher. The constructor stores fifteen providers.
 * get() resolves each provider once per call, casts the value to its parameter type and hands the
 * set to newInstance, which constructs a new ThreadInteractor each time. Whether the dependencies
 * themselves are shared between interactors depends on what each provider returns, not on this
 * class.
 */
package com.vallelix.feature.threads;

import com.vallelix.feature.settings.profile.selection.pronouns.PronounsRepository;
import com.vallelix.storage.repository.MessageRepository;
import com.vallelix.storage.repository.UserRepository;
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo;
import com.vallelix.storage.repository.message.MessageTranslationRepository;
import com.vallelix.storage.repository.network.NetworkRepositoryCo;
import com.vallelix.usecase.LoadMessageUseCase;
import com.vallelix.usecase.LoadMessageWithTranslationUseCase;
import com.vallelix.usecase.MarkMessageReadUseCaseRx;
import com.vallelix.usecase.TranslateMessageUseCase;
import com.vallelix.usecase.comments.InitComposeCommentsUseCase;
import com.vallelix.util.SharedStorageUtils;
import com.vallelix.viewmodel.delegates.attachments.AttachmentsInteractorDelegate;
import com.vallelix.viewmodel.delegates.messageactions.MessageActionsInteractorDelegate;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ThreadInteractor_Factory implements Provider {
    private final Provider attachmentsInteractorDelegateProvider;
    private final Provider featureToggleRepositoryProvider;
    private final Provider initComposeCommentsUseCaseProvider;
    /**
     * Holds the provider for LoadMessageWithTranslationUseCase, the type get() casts its value to.
     */
    private final Provider loadMessageTranslationUseCaseProvider;
    private final Provider loadMessageUseCaseProvider;
    private final Provider markMessageReadUseCaseProvider;
    private final Provider messageActionsInteractorDelegateProvider;
    private final Provider messageRepositoryProvider;
    private final Provider messageTranslationRepositoryProvider;
    private final Provider networkRepositoryProvider;
    private final Provider pronounsRepositoryProvider;
    private final Provider sharedStorageUtilsProvider;
    private final Provider translateMessageUseCaseProvider;
    private final Provider userRepositoryProvider;
    /**
     * Declared last among the fields, unlike the alphabetical rest, and fed by the fifteenth
     * constructor argument; get() casts its value to CoroutineDispatcher and passes it as the
     * interactor's last constructor argument.
     */
    private final Provider ioDispatcherProvider;

    /**
     * Parameters are positional and follow newInstance: provider is
     * LoadMessageWithTranslationUseCase, provider2 LoadMessageUseCase, provider3
     * MessageRepository, provider4 MarkMessageReadUseCaseRx, provider5
     * MessageActionsInteractorDelegate, provider6 FeatureToggleRepositoryCo, provider7
     * UserRepository, provider8 NetworkRepositoryCo, provider9 PronounsRepository, provider10
     * InitComposeCommentsUseCase, provider11 SharedStorageUtils, provider12
     * AttachmentsInteractorDelegate, provider13 MessageTranslationRepository, provider14
     * TranslateMessageUseCase and provider15 the dispatcher.
     */
    public ThreadInteractor_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10, Provider provider11, Provider provider12, Provider provider13, Provider provider14, Provider provider15) {
        this.loadMessageTranslationUseCaseProvider = provider;
        this.loadMessageUseCaseProvider = provider2;
        this.messageRepositoryProvider = provider3;
        this.markMessageReadUseCaseProvider = provider4;
        this.messageActionsInteractorDelegateProvider = provider5;
        this.featureToggleRepositoryProvider = provider6;
        this.userRepositoryProvider = provider7;
        this.networkRepositoryProvider = provider8;
        this.pronounsRepositoryProvider = provider9;
        this.initComposeCommentsUseCaseProvider = provider10;
        this.sharedStorageUtilsProvider = provider11;
        this.attachmentsInteractorDelegateProvider = provider12;
        this.messageTranslationRepositoryProvider = provider13;
        this.translateMessageUseCaseProvider = provider14;
        this.ioDispatcherProvider = provider15;
    }

    @Override
    public ThreadInteractor get() {
        // Each provider is queried exactly once per call, in argument order. Raw Provider results
        // are cast here, so a provider bound to the wrong type fails with a ClassCastException at
        // this point rather than at construction. Calling get() twice queries all fifteen
        // providers twice and yields two distinct interactors.
        return newInstance((LoadMessageWithTranslationUseCase) this.loadMessageTranslationUseCaseProvider.get(), (LoadMessageUseCase) this.loadMessageUseCaseProvider.get(), (MessageRepository) this.messageRepositoryProvider.get(), (MarkMessageReadUseCaseRx) this.markMessageReadUseCaseProvider.get(), (MessageActionsInteractorDelegate) this.messageActionsInteractorDelegateProvider.get(), (FeatureToggleRepositoryCo) this.featureToggleRepositoryProvider.get(), (UserRepository) this.userRepositoryProvider.get(), (NetworkRepositoryCo) this.networkRepositoryProvider.get(), (PronounsRepository) this.pronounsRepositoryProvider.get(), (InitComposeCommentsUseCase) this.initComposeCommentsUseCaseProvider.get(), (SharedStorageUtils) this.sharedStorageUtilsProvider.get(), (AttachmentsInteractorDelegate) this.attachmentsInteractorDelegateProvider.get(), (MessageTranslationRepository) this.messageTranslationRepositoryProvider.get(), (TranslateMessageUseCase) this.translateMessageUseCaseProvider.get(), (CoroutineDispatcher) this.ioDispatcherProvider.get());
    }

    /**
     * Only wraps the constructor; it neither validates the providers nor resolves any of them.
     */
    public static ThreadInteractor_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10, Provider provider11, Provider provider12, Provider provider13, Provider provider14, Provider provider15) {
        return new ThreadInteractor_Factory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15);
    }

    /**
     * Skips the providers entirely, so callers supplying dependencies directly must keep the same
     * fifteen-argument order; no null checks happen before the constructor runs.
     */
    public static ThreadInteractor newInstance(LoadMessageWithTranslationUseCase loadMessageWithTranslationUseCase, LoadMessageUseCase loadMessageUseCase, MessageRepository messageRepository, MarkMessageReadUseCaseRx markMessageReadUseCaseRx, MessageActionsInteractorDelegate messageActionsInteractorDelegate, FeatureToggleRepositoryCo featureToggleRepositoryCo, UserRepository userRepository, NetworkRepositoryCo networkRepositoryCo, PronounsRepository pronounsRepository, InitComposeCommentsUseCase initComposeCommentsUseCase, SharedStorageUtils sharedStorageUtils, AttachmentsInteractorDelegate attachmentsInteractorDelegate, MessageTranslationRepository messageTranslationRepository, TranslateMessageUseCase translateMessageUseCase, CoroutineDispatcher coroutineDispatcher) {
        return new ThreadInteractor(loadMessageWithTranslationUseCase, loadMessageUseCase, messageRepository, markMessageReadUseCaseRx, messageActionsInteractorDelegate, featureToggleRepositoryCo, userRepository, networkRepositoryCo, pronounsRepository, initComposeCommentsUseCase, sharedStorageUtils, attachmentsInteractorDelegate, messageTranslationRepository, translateMessageUseCase, coroutineDispatcher);
    }
}
