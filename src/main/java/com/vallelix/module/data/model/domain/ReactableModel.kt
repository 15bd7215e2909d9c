package com.vallelix.module.data.model.domain

/**
 * A message that users can react to.
 */
interface ReactableModel : MessageModel {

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
