package com.vallelix.usecase

/** Whether the user is to be asked for consent to usage tracking. */
enum class ConsentPrompt {
    /** The user has not decided yet: ask. */
    REQUIRED,

    /** The user has accepted or declined already. */
    NOT_REQUIRED,
}
