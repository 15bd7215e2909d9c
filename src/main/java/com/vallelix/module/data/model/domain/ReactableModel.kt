package com.vallelix.module.data.model.domain

/**
 * A message that users can react to, with the [reactionCounts] it has.
 */
interface ReactableModel : MessageModel {

    /** How many users gave each reaction type (types nobody gave may be missing). */
    val reactionCounts: Map<ReactionType, Int>

    /** The active user's own reaction, if they gave one. */
    val reaction: ReactionType?

    /**
     * The reactions a user can give, in the order the reaction picker shows them.
     */
    enum class ReactionType {
        LIKE,
        LOVE,
        CELEBRATE,
        LAUGH,
        SURPRISED,
        SAD,
    }
}
