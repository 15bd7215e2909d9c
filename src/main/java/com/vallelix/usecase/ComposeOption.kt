package com.vallelix.usecase

/**
 * Something the user can compose from a screen's compose button.
 */
sealed class ComposeOption {
    data object ComposeUpdate : ComposeOption()
    data object ComposeNews : ComposeOption()
    data object ComposePoll : ComposeOption()
    data object ComposePublicEvent : ComposeOption()
    data object ComposePrivateMessage : ComposeOption()
}
