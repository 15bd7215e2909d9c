package com.vallelix.module.data.model.domain

/**
 * An option of a message's, user's or group's options menu.
 */
enum class OptionType {
    EDIT,
    DELETE,
    PIN,
    UNPIN,
    TRANSLATE,
    REMOVE_TRANSLATION,
    TURN_ON_NOTIFICATIONS,
    TURN_OFF_NOTIFICATIONS,
    REPORT_MESSAGE,
    BLOCK_MESSAGE,
    REPORT_USER,
    BLOCK_USER,
    EDIT_PROFILE,
    LEAVE,
    UN_VOTE,
    END_POLL,
    REACTIVATE_POLL,
    CANCEL_EVENT,
}
