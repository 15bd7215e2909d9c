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

    val likeCount: Int get() = countOf(ReactableModel.ReactionType.LIKE)
    val loveCount: Int get() = countOf(ReactableModel.ReactionType.LOVE)
    val celebrateCount: Int get() = countOf(ReactableModel.ReactionType.CELEBRATE)
    val laughCount: Int get() = countOf(ReactableModel.ReactionType.LAUGH)
    val surprisedCount: Int get() = countOf(ReactableModel.ReactionType.SURPRISED)
    val sadCount: Int get() = countOf(ReactableModel.ReactionType.SAD)
}
