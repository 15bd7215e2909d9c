package com.vallelix.module.data.model.domain

/**
 * A message whose interactions its author or an admin can restrict.
 */
interface RestrictableModel : MessageModel {
    val restrictionState: State

    /**
     * Which interactions a message allows: all ([OPEN]), none of reactions and comments
     * ([NO_INTERACTIONS]), one of them, or none at all because it is [LOCKED].
     */
    enum class State {
        OPEN,
        NOT_COMMENTABLE,
        NOT_REACTABLE,
        NO_INTERACTIONS,
        LOCKED,
        ;

        val isLocked: Boolean
            get() = this == LOCKED

        /** No new comments: the message takes none, takes no interactions, or is locked. */
        fun isCommentDisabled(): Boolean =
            this == NOT_COMMENTABLE || this == NO_INTERACTIONS || this == LOCKED
    }
}
