/*
 * Builds GetNavigationFromUrlAndDownloadFileUseCaseCo from six collaborators:
 * ParseUrlForNavigationUseCase, a NetworkRepositoryCo, GetFileUseCaseCo, CheckPermissionsUseCase,
 * the MessageService web service and a MessageDetailEmbedProvider. Three of these are other use
 * cases, so this factory relies on their providers in turn. The constructor only stores providers,
 * while get() resolves all six in declaration order. get() forwards them to newInstance, the only
 * place that calls the use case constructor, and create offers the same factory construction as a
 * static call.
 */
package com.vallelix.usecase;

import com.vallelix.api.webservice.MessageService;
import com.vallelix.storage.repository.message.MessageDetailEmbedProvider;
import com.vallelix.storage.repository.network.NetworkRepositoryCo;

import dagger.internal.Provider;

public final class GetNavigationFromUrlAndDownloadFileUseCaseCo_Factory implements Provider<GetNavigationFromUrlAndDownloadFileUseCaseCo> {
  private final Provider<ParseUrlForNavigationUseCase> parseUrlForNavigationUseCaseProvider;

  /**
   * Yields the NetworkRepositoryCo that newInstance receives as its networkRepositoryRx argument.
   */
  private final Provider<NetworkRepositoryCo> networkRepositoryRxProvider;

  /**
   * Yields the GetFileUseCaseCo, which newInstance receives under the name getFileUseCaseCo.
   */
  private final Provider<GetFileUseCaseCo> getFileUseCaseProvider;

  private final Provider<CheckPermissionsUseCase> checkPermissionsUseCaseProvider;

  private final Provider<MessageService> messageServiceProvider;

  /**
   * A Provider whose value is the storage.repository.message MessageDetailEmbedProvider, the same
   * type that LoadMessageUseCase_Factory takes.
   */
  private final Provider<MessageDetailEmbedProvider> messageDetailEmbedProvider;

  public GetNavigationFromUrlAndDownloadFileUseCaseCo_Factory(
      Provider<ParseUrlForNavigationUseCase> parseUrlForNavigationUseCaseProvider,
      Provider<NetworkRepositoryCo> networkRepositoryRxProvider,
      Provider<GetFileUseCaseCo> getFileUseCaseProvider,
      Provider<CheckPermissionsUseCase> checkPermissionsUseCaseProvider,
      Provider<MessageService> messageServiceProvider,
      Provider<MessageDetailEmbedProvider> messageDetailEmbedProvider) {
    this.parseUrlForNavigationUseCaseProvider = parseUrlForNavigationUseCaseProvider;
    this.networkRepositoryRxProvider = networkRepositoryRxProvider;
    this.getFileUseCaseProvider = getFileUseCaseProvider;
    this.checkPermissionsUseCaseProvider = checkPermissionsUseCaseProvider;
    this.messageServiceProvider = messageServiceProvider;
    this.messageDetailEmbedProvider = messageDetailEmbedProvider;
  }

  @Override
  public GetNavigationFromUrlAndDownloadFileUseCaseCo get() {
    // The six get() calls run left to right: if several providers do work when resolved, the
    // parse-URL use case is resolved first and the embed provider last.
    return newInstance(parseUrlForNavigationUseCaseProvider.get(), networkRepositoryRxProvider.get(), getFileUseCaseProvider.get(), checkPermissionsUseCaseProvider.get(), messageServiceProvider.get(), messageDetailEmbedProvider.get());
  }

  public static GetNavigationFromUrlAndDownloadFileUseCaseCo_Factory create(
      Provider<ParseUrlForNavigationUseCase> parseUrlForNavigationUseCaseProvider,
      Provider<NetworkRepositoryCo> networkRepositoryRxProvider,
      Provider<GetFileUseCaseCo> getFileUseCaseProvider,
      Provider<CheckPermissionsUseCase> checkPermissionsUseCaseProvider,
      Provider<MessageService> messageServiceProvider,
      Provider<MessageDetailEmbedProvider> messageDetailEmbedProvider) {
    return new GetNavigationFromUrlAndDownloadFileUseCaseCo_Factory(parseUrlForNavigationUseCaseProvider, networkRepositoryRxProvider, getFileUseCaseProvider, checkPermissionsUseCaseProvider, messageServiceProvider, messageDetailEmbedProvider);
  }

  public static GetNavigationFromUrlAndDownloadFileUseCaseCo newInstance(
      ParseUrlForNavigationUseCase parseUrlForNavigationUseCase,
      NetworkRepositoryCo networkRepositoryRx, GetFileUseCaseCo getFileUseCaseCo,
      CheckPermissionsUseCase checkPermissionsUseCase, MessageService messageService,
      MessageDetailEmbedProvider messageDetailEmbedProvider) {
    return new GetNavigationFromUrlAndDownloadFileUseCaseCo(parseUrlForNavigationUseCase, networkRepositoryRx, getFileUseCaseCo, checkPermissionsUseCase, messageService, messageDetailEmbedProvider);
  }
}
