/*
 * Builds MessageRepository for Dagger from four providers. get() resolves the service, the
 * database handler, the detail embed provider and the auto-translation use case in that order,
 * then calls RepositoryModule.provideMessageRepository. The static provideMessageRepository offers
 * the same call for values already resolved and applies the same null check. No instance is cached
 * here, so sharing depends on scoping outside this factory.
 */
package com.vallelix.dagger.modules;

import com.vallelix.api.webservice.VallelixService;
import com.vallelix.storage.IDBHandler;
import com.vallelix.storage.repository.message.MessageDetailEmbedProvider;
import com.vallelix.storage.repository.message.MessageRepository;
import com.vallelix.usecase.SaveMessageAutoTranslationUseCase;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Dagger factory for MessageRepository. It takes VallelixService rather than VallelixServiceKtx,
 * plus the database handler, the detail embed provider and the auto-translation use case.
 */
public final class RepositoryModule_ProvideMessageRepositoryFactory implements Provider<MessageRepository> {
  private final RepositoryModule module;

  private final Provider<VallelixService> serviceProvider;

  /**
   * This provider may itself be an IDBHandler factory that builds a new handler each time it is
   * asked, unless that binding is scoped.
   */
  private final Provider<IDBHandler> dbHandlerProvider;

  private final Provider<MessageDetailEmbedProvider> embedProvider;

  private final Provider<SaveMessageAutoTranslationUseCase> saveMessageAutoTranslationUseCaseProvider;

  /**
   * The constructor only keeps references; no dependency is created while the factory is being
   * wired.
   */
  public RepositoryModule_ProvideMessageRepositoryFactory(RepositoryModule module,
      Provider<VallelixService> serviceProvider, Provider<IDBHandler> dbHandlerProvider,
      Provider<MessageDetailEmbedProvider> embedProvider,
      Provider<SaveMessageAutoTranslationUseCase> saveMessageAutoTranslationUseCaseProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.dbHandlerProvider = dbHandlerProvider;
    this.embedProvider = embedProvider;
    this.saveMessageAutoTranslationUseCaseProvider = saveMessageAutoTranslationUseCaseProvider;
  }

  @Override
  public MessageRepository get() {
    // Resolution follows argument order, so a provider that throws leaves the later ones unasked
    // and the module method uncalled.
    return provideMessageRepository(module, serviceProvider.get(), dbHandlerProvider.get(), embedProvider.get(), saveMessageAutoTranslationUseCaseProvider.get());
  }

  /**
   * Static creation entry that forwards to the constructor without resolving anything.
   */
  public static RepositoryModule_ProvideMessageRepositoryFactory create(RepositoryModule module,
      Provider<VallelixService> serviceProvider, Provider<IDBHandler> dbHandlerProvider,
      Provider<MessageDetailEmbedProvider> embedProvider,
      Provider<SaveMessageAutoTranslationUseCase> saveMessageAutoTranslationUseCaseProvider) {
    return new RepositoryModule_ProvideMessageRepositoryFactory(module, serviceProvider, dbHandlerProvider, embedProvider, saveMessageAutoTranslationUseCaseProvider);
  }

  public static MessageRepository provideMessageRepository(RepositoryModule instance,
      VallelixService service, IDBHandler dbHandler, MessageDetailEmbedProvider embedProvider,
      SaveMessageAutoTranslationUseCase saveMessageAutoTranslationUseCase) {
    // A null return from the module method becomes a NullPointerException here rather than a null
    // repository in the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideMessageRepository(service, dbHandler, embedProvider, saveMessageAutoTranslationUseCase));
  }
}
