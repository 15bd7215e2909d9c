package com.vallelix.feature.coverimage

/**
 * The kind of profile a cover image belongs to.
 */
enum class CoverImageParentType {
    USER,
    GROUP,
}
