/*
 * Turns commenting on or off for one message, both on the server and in the local message store.
 * The stored message is read first as a snapshot. Enabling updates the local copy only after the
 * request succeeds, while disabling updates it first and restores the snapshot if the request
 * throws. A feature toggle decides whether the reaction flag follows the comment flag.
 */
package com.vallelix.usecase

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.storage.IDBHandler
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import kotlinx.coroutines.flow.first

class AllowCommentsForMessageUseCase internal constructor(
    private val vallelixServiceCo: VallelixServiceCo,
    private val dbHandler: IDBHandler,
    private val featureToggleRepositoryCo: FeatureToggleRepositoryCo
) {
    suspend fun execute(
        networkEid: String,
        messageEid: String,
        allowComments: Boolean
    ) {
        val response = dbHandler.getMessage(messageEid)
        // Takes only the first emission of the combined toggles flow, so this suspends until one
        // value is available.
        val separateCommentsAndReaction = featureToggleRepositoryCo.getCombinedTogglesFlow().first().separateCommentsAndReaction
        try {
            if (allowComments) {

                vallelixServiceCo.setMessageCommentable(
                    networkEid = networkEid,
                    messageEid = messageEid,
                    isCommentable = true
                )
                // Reached only after the request returns, so a failed enable never changes the
                // stored message.
                updateMessage(response, true, separateCommentsAndReaction)

            } else {
                // the local message is updated before the request and reverted if it fails
                updateMessage(response, false, separateCommentsAndReaction)

                vallelixServiceCo.setMessageCommentable(
                    networkEid = networkEid,
                    messageEid = messageEid,
                    isCommentable = false
                )
            }
        } catch (e: Throwable) {
            // Restores the snapshot when the local message was changed before the request.
            // The error is rethrown.
            if (!allowComments) dbHandler.addMessage(response)
            throw e
        }
    }

    private fun updateMessage(
        message: MessageResponse?,
        allowComments: Boolean,
        separateCommentsAndReaction: Boolean
    ) {
        // Skips the write when the stored flag already matches. For example, with
        // separateCommentsAndReaction false, disabling sets both isCommentable and isReactable to
        // false and removes the COMMENT permission.
        if (message == null || allowComments != message.isCommentable) {
            dbHandler.addMessage(
                message?.copy(
                    isCommentable = allowComments,
                    isReactable = if (separateCommentsAndReaction) message.isReactable else allowComments,
                    endUserMetadata = message.endUserMetadata.copy(
                        permissions = message.endUserMetadata.addOrRemovePermission(
                            MessageModel.MessagePermission.COMMENT.permission,
                            allowComments
                        )
                    )
                )
            )
        }
    }
}
