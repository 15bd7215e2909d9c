/*
 * Builds LogOutUseCase objects, which need twelve collaborators. These cover authentication, the
 * emitter socket, shared storage, the database, the notification bus, analytics, recipients, push,
 * chat, the two knowledge-base repositories and the use case that disconnects the Stream chat
 * user. The constructor and create() store one provider per collaborator without calling them.
 * get() resolves all twelve and passes them to newInstance(), which forwards them unchanged and in
 * the same order to the LogOutUseCase constructor.
 */
package com.vallelix.usecase;

import com.vallelix.controller.push.PushProvider;
import com.vallelix.controller.recipient.RecipientsHelper;
import com.vallelix.feature.stream.chat.usecase.StreamDisconnectUserUseCase;
import com.vallelix.service.NotificationBus;
import com.vallelix.service.emitter.EmitterSocket;
import com.vallelix.storage.IDBHandler;
import com.vallelix.storage.repository.ChatRepository;
import com.vallelix.storage.repository.auth.AuthRepository;
import com.vallelix.storage.repository.knowledgebase.KnowledgeBaseCategoriesRepository;
import com.vallelix.storage.repository.knowledgebase.KnowledgeBasePagesRepository;
import com.vallelix.usecase.kvi.AnalyticsWrapper;
import com.vallelix.util.SharedStorageUtils;

import dagger.internal.Provider;

public final class LogOutUseCase_Factory implements Provider<LogOutUseCase> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<EmitterSocket> emitterSocketProvider;

  private final Provider<SharedStorageUtils> sharedStorageUtilsProvider;

  private final Provider<IDBHandler> dbHandlerProvider;

  private final Provider<NotificationBus> notificationBusProvider;

  private final Provider<AnalyticsWrapper> analyticsWrapperProvider;

  private final Provider<RecipientsHelper> recipientsHelperProvider;

  /**
   * Unlike the other fields, this name has no "Provider" suffix for its type, yet it still holds a
   * Provider of PushProvider rather than a PushProvider itself.
   */
  private final Provider<PushProvider> pushProvider;

  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<KnowledgeBasePagesRepository> knowledgeBasePagesRepositoryProvider;

  private final Provider<KnowledgeBaseCategoriesRepository> knowledgeBaseCategoriesRepositoryProvider;

  private final Provider<StreamDisconnectUserUseCase> streamDisconnectUserUsecaseProvider;

  /**
   * Only stores the providers; no dependency is created until get() runs, so building the factory
   * stays cheap even with twelve inputs.
   */
  public LogOutUseCase_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<EmitterSocket> emitterSocketProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<IDBHandler> dbHandlerProvider,
      Provider<NotificationBus> notificationBusProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<RecipientsHelper> recipientsHelperProvider, Provider<PushProvider> pushProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<KnowledgeBasePagesRepository> knowledgeBasePagesRepositoryProvider,
      Provider<KnowledgeBaseCategoriesRepository> knowledgeBaseCategoriesRepositoryProvider,
      Provider<StreamDisconnectUserUseCase> streamDisconnectUserUsecaseProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.emitterSocketProvider = emitterSocketProvider;
    this.sharedStorageUtilsProvider = sharedStorageUtilsProvider;
    this.dbHandlerProvider = dbHandlerProvider;
    this.notificationBusProvider = notificationBusProvider;
    this.analyticsWrapperProvider = analyticsWrapperProvider;
    this.recipientsHelperProvider = recipientsHelperProvider;
    this.pushProvider = pushProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.knowledgeBasePagesRepositoryProvider = knowledgeBasePagesRepositoryProvider;
    this.knowledgeBaseCategoriesRepositoryProvider = knowledgeBaseCategoriesRepositoryProvider;
    this.streamDisconnectUserUsecaseProvider = streamDisconnectUserUsecaseProvider;
  }

  @Override
  public LogOutUseCase get() {
    // Every provider is asked in turn on each call, and a fresh LogOutUseCase is returned each
    // time. If any provider throws, no use case is built and the exception reaches the caller.
    return newInstance(authRepositoryProvider.get(), emitterSocketProvider.get(), sharedStorageUtilsProvider.get(), dbHandlerProvider.get(), notificationBusProvider.get(), analyticsWrapperProvider.get(), recipientsHelperProvider.get(), pushProvider.get(), chatRepositoryProvider.get(), knowledgeBasePagesRepositoryProvider.get(), knowledgeBaseCategoriesRepositoryProvider.get(), streamDisconnectUserUsecaseProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor; both keep the same twelve-parameter
   * order.
   */
  public static LogOutUseCase_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<EmitterSocket> emitterSocketProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<IDBHandler> dbHandlerProvider,
      Provider<NotificationBus> notificationBusProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<RecipientsHelper> recipientsHelperProvider, Provider<PushProvider> pushProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<KnowledgeBasePagesRepository> knowledgeBasePagesRepositoryProvider,
      Provider<KnowledgeBaseCategoriesRepository> knowledgeBaseCategoriesRepositoryProvider,
      Provider<StreamDisconnectUserUseCase> streamDisconnectUserUsecaseProvider) {
    return new LogOutUseCase_Factory(authRepositoryProvider, emitterSocketProvider, sharedStorageUtilsProvider, dbHandlerProvider, notificationBusProvider, analyticsWrapperProvider, recipientsHelperProvider, pushProvider, chatRepositoryProvider, knowledgeBasePagesRepositoryProvider, knowledgeBaseCategoriesRepositoryProvider, streamDisconnectUserUsecaseProvider);
  }

  /**
   * Here the parameter named pushProvider is the PushProvider value itself, already taken from the
   * provider field of the same name in get().
   */
  public static LogOutUseCase newInstance(AuthRepository authRepository,
      EmitterSocket emitterSocket, SharedStorageUtils sharedStorageUtils, IDBHandler dbHandler,
      NotificationBus notificationBus, AnalyticsWrapper analyticsWrapper,
      RecipientsHelper recipientsHelper, PushProvider pushProvider, ChatRepository chatRepository,
      KnowledgeBasePagesRepository knowledgeBasePagesRepository,
      KnowledgeBaseCategoriesRepository knowledgeBaseCategoriesRepository,
      StreamDisconnectUserUseCase streamDisconnectUserUseCase) {
    // Positions must match the LogOutUseCase constructor one for one; reordering parameters on
    // either side without the other would pass collaborators into the wrong slots where their
    // types coincide.
    return new LogOutUseCase(authRepository, emitterSocket, sharedStorageUtils, dbHandler, notificationBus, analyticsWrapper, recipientsHelper, pushProvider, chatRepository, knowledgeBasePagesRepository, knowledgeBaseCategoriesRepository, streamDisconnectUserUseCase);
  }
}
