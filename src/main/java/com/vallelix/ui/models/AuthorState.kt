package com.vallelix.ui.models

/**
 * Where a comment's author stands.
 */
enum class AuthorState {
    ACTIVE,
}
