/*
 * Defines a sealed set of Stream chat exceptions, so a when over StreamError can be exhaustive.
 * Each subclass passes a fixed errorCode to the base. Redeclaring message and cause as data-class
 * properties puts them in equality and toString. Some subclasses add an optional id for the user,
 * users or channel involved.
 */
package com.vallelix.feature.stream.chat.utils.error

/**
 * Callers never supply errorCode: each subclass hardcodes a distinct one, so subclasses can be
 * told apart by code alone.
 */
sealed class StreamError(message: String, cause: Throwable? = null, val errorCode: String) : Exception(message, cause) {
    data class UserSyncCheckError(
        override val message: String,
        override val cause: Throwable? = null,
        val userId: String? = null,
    ) : StreamError(message, cause, "STREAM_SYNC_001")

    data class UserFetchError(
        override val message: String,
        override val cause: Throwable? = null,
        val userIds: List<String>? = null,
    ) : StreamError(message, cause, "STREAM_USER_002")

    data class SubscribeChannelMembersError(
        override val message: String,
        override val cause: Throwable? = null,
        val channelId: String? = null,
    ) : StreamError(message, cause, "STREAM_DATA_001")

    data class AddChannelMembersError(
        override val message: String,
        override val cause: Throwable? = null,
        val channelId: String? = null,
    ) : StreamError(message, cause, "STREAM_DATA_002")

    /**
     * The remaining types carry no context fields, only message and cause.
     */
    data class GenericError(override val message: String, override val cause: Throwable? = null) :
        StreamError(message, cause, "STREAM_UNKNOWN_001")

    data class NetworkError(override val message: String, override val cause: Throwable? = null) :
        StreamError(message, cause, "STREAM_NET_001")

    data class UserToSyncNotFoundError(override val message: String, override val cause: Throwable? = null) :
        StreamError(message, cause, "STREAM_USER_001")

    data class DndStatusSyncError(override val message: String, override val cause: Throwable? = null) :
        StreamError(message, cause, "STREAM_STATUS_001")

    data class BadgeCountError(override val message: String, override val cause: Throwable? = null) :
        StreamError(message, cause, "STREAM_BADGE_001")
}
