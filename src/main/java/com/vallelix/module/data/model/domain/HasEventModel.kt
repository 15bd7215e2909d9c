package com.vallelix.module.data.model.domain

/**
 * An event: a message users are invited to and answer.
 */
interface HasEventModel : MessageModel {

    /** A user's answer to an event invitation; [UNSPECIFIED] until they answer. */
    enum class EventResponse {
        ATTEND,
        MAYBE,
        DECLINE,
        UNSPECIFIED,
    }
}
