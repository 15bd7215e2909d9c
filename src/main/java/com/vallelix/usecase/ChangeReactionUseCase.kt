package com.vallelix.usecase

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.domain.ReactableModel

/**
 * Gives or takes back the signed-in user's reaction on a message, on the server and then in the
 * stored copy.
 */
class ChangeReactionUseCase(
    private val vallelixServiceCo: VallelixServiceCo,
    private val messageReactionLocalUpdateUseCase: MessageReactionLocalUpdateUseCase
) {

    /** Gives [reactionType] on [messageEid] when [isSelected] (and a type is given), else takes the reaction back. */
    suspend fun execute(networkEid: String, messageEid: String, reactionType: ReactableModel.ReactionType?, isSelected: Boolean) {
        if (isSelected && reactionType != null) {
            vallelixServiceCo.setReaction(networkEid, messageEid, reactionType.name.lowercase())
        } else {
            vallelixServiceCo.removeReaction(networkEid, messageEid)
        }
        messageReactionLocalUpdateUseCase.execute(messageEid, reactionType, isSelected)
    }
}
