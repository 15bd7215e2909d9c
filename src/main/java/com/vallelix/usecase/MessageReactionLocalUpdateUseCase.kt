package com.vallelix.usecase

import com.vallelix.module.data.model.domain.ReactableModel
import com.vallelix.storage.IDBHandler
import com.vallelix.util.Logger

/**
 * Shows a change of the signed-in user's reaction on a stored message without loading it again:
 * the user's reaction and the reaction counts of the stored copy are updated.
 */
class MessageReactionLocalUpdateUseCase(
    private val dbHandler: IDBHandler,
    private val logger: Logger
) {

    /**
     * The user gave [reactionType] on [messageEid] ([isSelected], replacing their earlier reaction)
     * or took their reaction back.
     */
    fun execute(messageEid: String, reactionType: ReactableModel.ReactionType?, isSelected: Boolean) {
        val message = dbHandler.getMessage(messageEid)
        if (message == null) {
            logger.debug("Reaction change of a message not stored: $messageEid")
            return
        }
        val previous = message.endUserMetadata.reaction
        val next = if (isSelected) reactionType?.name?.lowercase() else null
        if (previous == next) return
        val counts = message.reactionCounts.orEmpty().toMutableMap()
        previous?.let { counts[it] = ((counts[it] ?: 0) - 1).coerceAtLeast(0) }
        next?.let { counts[it] = (counts[it] ?: 0) + 1 }
        dbHandler.addMessage(
            message.copy(
                reactionCounts = counts.filterValues { it > 0 },
                endUserMetadata = message.endUserMetadata.copy(reaction = next)
            )
        )
    }
}
