package com.vallelix.ui.view

/**
 * What a screen's add button can start: a post of one kind or a conversation.
 */
enum class FabAction {
    UPDATE,
    NEWS,
    POLL,
    PUBLIC_EVENT,
    CONVERSATION,
}
