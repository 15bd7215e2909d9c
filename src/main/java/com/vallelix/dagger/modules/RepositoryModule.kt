/*
 * Builds the message and alert repositories from their web services and embed providers; only the
 * message repository also gets the local store and the auto-translation use case.
 */
package com.vallelix.dagger.modules

import com.vallelix.api.webservice.VallelixService
import com.vallelix.api.webservice.VallelixServiceKtx
import com.vallelix.storage.IDBHandler
import com.vallelix.storage.repository.alert.AlertListEmbedProvider
import com.vallelix.storage.repository.alert.AlertRepository
import com.vallelix.storage.repository.message.MessageDetailEmbedProvider
import com.vallelix.storage.repository.message.MessageRepository
import com.vallelix.usecase.SaveMessageAutoTranslationUseCase

/** The repositories that need more than their constructor to be built. */
class RepositoryModule {

    /**
     * Reads through the Gson and RxJava based VallelixService and writes through the DB handler.
     */
    fun provideMessageRepository(
        service: VallelixService,
        dbHandler: IDBHandler,
        embedProvider: MessageDetailEmbedProvider,
        saveMessageAutoTranslationUseCase: SaveMessageAutoTranslationUseCase
    ): MessageRepository = MessageRepository(service, dbHandler, embedProvider, saveMessageAutoTranslationUseCase)

    /**
     * Reads through the kotlinx-serialization service and has no local store.
     */
    fun provideAlertRepository(service: VallelixServiceKtx, embedProvider: AlertListEmbedProvider): AlertRepository =
        AlertRepository(service, embedProvider)
}
