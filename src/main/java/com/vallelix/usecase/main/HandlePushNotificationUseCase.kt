/*
 * Fills a query from the message detail embed provider, loads the pushed message with it and maps
 * the message's type to a navigation target. Load failures and types with no target both come out
 * as FailedToLoadPushMessage.
 */
package com.vallelix.usecase.main

import com.vallelix.api.webservice.MessageService
import com.vallelix.controller.externalnavigation.PushMessage
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.storage.repository.message.MessageDetailEmbedProvider
import com.vallelix.storage.repository.message.MessageRepository
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.ui.navigation.NavigateToCommentThread
import com.vallelix.ui.navigation.NavigateToEvent
import com.vallelix.ui.navigation.NavigateToNewsItem
import com.vallelix.ui.navigation.NavigateToPoll
import com.vallelix.ui.navigation.NavigateToUpdate
import kotlinx.coroutines.CancellationException

/**
 * Where a push message leads: the message it is about is loaded from its network to learn its
 * type, and the screen of that type is returned. A message that cannot be loaded, or has no
 * screen here, fails with [FailedToLoadPushMessage].
 */
class HandlePushNotificationUseCase(
    private val messageService: MessageService,
    private val messageDetailEmbedProvider: MessageDetailEmbedProvider,
) {
    suspend operator fun invoke(extra: PushMessage.Extra): NavigateTo {
        val query = hashMapOf<String, String>()
        // 0 is passed through to the provider as it stands; the DETAIL_MESSAGE flag selects the
        // embeds.
        messageDetailEmbedProvider.setEmbed(query, 0, MessageRepository.MessageEmbedFlag.DETAIL_MESSAGE)
        val message = try {
            messageService.getMessageCo(extra.networkEid, extra.messageEid, query)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other load error is wrapped, so callers only need to handle one type.
            throw FailedToLoadPushMessage(e)
        }
        // fromLegacy turns the message's type string into a MessageModel.Type.
        return when (MessageModel.Type.fromLegacy(message.messageType)) {
            MessageModel.Type.UPDATE -> NavigateToUpdate(message.eid)
            MessageModel.Type.NEWS -> NavigateToNewsItem(message.eid)
            MessageModel.Type.EVENT -> NavigateToEvent(message.eid)
            MessageModel.Type.POLL -> NavigateToPoll(message.eid)
            // A comment opens its thread under its parent post; with no parentEid this branch
            // yields null and so throws below.
            MessageModel.Type.COMMENT -> message.parentEid?.let {
                NavigateToCommentThread(commentEid = message.eid, postEid = it, openKeyboard = false)
            }
            else -> null
        } ?: throw FailedToLoadPushMessage(IllegalArgumentException("No screen for message type ${message.messageType}"))
    }

    class FailedToLoadPushMessage(cause: Throwable) : Exception(cause)
}
