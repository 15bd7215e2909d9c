package com.vallelix.viewmodel.timeline

/**
 * Why a timeline's posts are hidden from the viewer, or [Unrestricted] when they are shown.
 */
enum class TimelineRestriction {
    Unrestricted,

    /** The profile belongs to an anonymized user. */
    AnonymizedProfile,

    /** The profile is not visible to external users. */
    BlockedForExternalUser,

    /** The group's posts are only visible to its members. */
    InaccessibleGroup,
}
