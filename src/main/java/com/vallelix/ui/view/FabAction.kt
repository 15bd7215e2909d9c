package com.vallelix.ui.view

/**
 * What a screen's add button can start: a post of one kind, a conversation (the conversations list) or a chat with
 * the user whose timeline is shown.
 */
enum class FabAction {
    UPDATE,
    NEWS,
    POLL,
    PUBLIC_EVENT,
    CONVERSATION,
    START_CHAT,
}
