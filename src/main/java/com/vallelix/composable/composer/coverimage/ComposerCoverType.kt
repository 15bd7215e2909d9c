package com.vallelix.composable.composer.coverimage

/** The kind of message a composer's cover image belongs to; it decides the default cover shown. */
enum class ComposerCoverType {
    NEWS,
    EVENT,
}
