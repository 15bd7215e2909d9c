package com.vallelix.ui.models

import com.vallelix.module.data.model.domain.ReactableModel

/**
 * The reactions of a message: each given type with its count (most given first), the total
 * [count] (null when there are none) and the user's own [reactionType], if any.
 */
data class Reactions(
    val typeAndCountList: List<Pair<ReactableModel.ReactionType, Int>> = emptyList(),
    val count: Int? = null,
    val reactionType: ReactableModel.ReactionType? = null,
) {
    /** The count of one reaction type (0 when nobody gave it). */
    fun countOf(type: ReactableModel.ReactionType): Int =
        typeAndCountList.firstOrNull { it.first == type }?.second ?: 0
}
