/*
 * Turns reactions on or off for one message, both on the server and in the local message store.
 * Enabling writes locally after the request succeeds, while disabling writes first and restores
 * the earlier snapshot on failure. Only isReactable and the LIKE permission change.
 */
package com.vallelix.usecase

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.storage.IDBHandler

class AllowReactionsForMessageUseCase internal constructor(
    private val vallelixServiceCo: VallelixServiceCo,
    private val dbHandler: IDBHandler,
) {
    suspend fun execute(
        networkEid: String,
        messageEid: String,
        allowReactions: Boolean
    ) {
        // This snapshot is taken before any change, and the catch block writes it back when
        // disabling fails.
        val response = dbHandler.getMessage(messageEid)
        try {
            if (allowReactions) {

                vallelixServiceCo.setMessageReactable(
                    networkEid = networkEid,
                    messageEid = messageEid,
                    isReactable = true
                )
                // Not reached when the request throws, so the stored message stays as it was.
                updateMessage(response, true)
            } else {
                // the local message is updated before the request and reverted if it fails
                updateMessage(response, false)

                vallelixServiceCo.setMessageReactable(
                    networkEid = networkEid,
                    messageEid = messageEid,
                    isReactable = false
                )
            }
        } catch (e: Throwable) {
            // Restores the snapshot when the local message was changed before the request, then
            // rethrows so the caller still sees the failure.
            if (!allowReactions) dbHandler.addMessage(response)
            throw e
        }
    }

    private fun updateMessage(message: MessageResponse?, allowReactions: Boolean) {
        // Writes only when the stored reactable flag differs. For example, disabling a message
        // whose isReactable is true sets it to false and removes the LIKE permission.
        if (message == null || allowReactions != message.isReactable) {
            dbHandler.addMessage(
                message?.copy(
                    isReactable = allowReactions,
                    endUserMetadata = message.endUserMetadata.copy(
                        permissions = message.endUserMetadata.addOrRemovePermission(
                            MessageModel.MessagePermission.LIKE.permission, allowReactions
                        )
                    )
                )
            )
        }
    }
}
