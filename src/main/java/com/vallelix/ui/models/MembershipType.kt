package com.vallelix.ui.models

/**
 * What the user can do about their membership of a group: join it, ask to join, or cancel the
 * request they made.
 */
enum class MembershipType {
    JOIN_GROUP,
    REQUEST_MEMBERSHIP,
    PENDING_MEMBERSHIP,
}
