/*
 * Decodes one alert with kotlinx.serialization, unlike the Gson-based user models. @SerialName
 * ties each property to its JSON key. Every property but [eid] has a default, so a JSON object
 * holding only "EID" still decodes, with [isRead] false and [embedded] null. [alertType] decides
 * how the alert reads, and [embedded] holds small serializable copies of the objects it points at.
 * withIsRead returns a copy and leaves the original unchanged, so a caller that marks an alert
 * read must keep the returned instance in place of the old one.
 */
package com.vallelix.module.data.model.api.response.alerts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A notification of the signed-in user (an alert): what happened ([alertType]), whether it was
 * read, and the objects it is about (embedded).
 */
@Serializable
data class AlertResponse(
    @SerialName("EID") val eid: String,
    @SerialName("type") val type: String = "alert",
    @SerialName("alertType") val alertType: AlertType? = null,
    @SerialName("created") val created: String? = null,
    @SerialName("read") val isRead: Boolean = false,
    @SerialName("appData") val appData: String? = null,
    @SerialName("_embedded") val embedded: Embedded? = null,
) {

    /** This alert, read ([isRead]) or not. */
    fun withIsRead(isRead: Boolean): AlertResponse = copy(isRead = isRead)

    /**
     * Every embedded object defaults to null, and an alert fills only the ones its JSON holds.
     * [originators] is a list because one alert can name several users. [app] entries can be
     * turned into ApplicationResponse entries with mapToApplicationResponseEntries.
     */
    @Serializable
    data class Embedded(
        @SerialName("group") val group: GroupForAlertsResponse? = null,
        @SerialName("message") val message: MessageForAlertsResponse? = null,
        @SerialName("journey") val journey: JourneyForAlertsResponse? = null,
        @SerialName("comment") val comment: CommentForAlertsResponse? = null,
        @SerialName("originators") val originators: List<UserForAlertsResponse>? = null,
        @SerialName("app") val app: AppForAlertsResponse? = null,
    )

    /** What an alert tells about; its API name in lower case with underscores. */
    @Serializable
    enum class AlertType {
        // Decoding matches the JSON string exactly against these serial names, e.g. "new_comment"
        // becomes NEW_COMMENT and "task_overdue_reminder" becomes TASK_OVERDUE_REMINDER. A new
        // alert kind from the API therefore needs its own constant and serial name here before it
        // can map to one.
        @SerialName("mention") MENTION,
        @SerialName("like") LIKE,
        @SerialName("new_comment") NEW_COMMENT,
        @SerialName("new_reply_in_update") NEW_REPLY_IN_UPDATE,
        @SerialName("new_reply_in_thread") NEW_REPLY_IN_THREAD,
        @SerialName("also_commented") ALSO_COMMENTED,
        @SerialName("message_activity_comment") MESSAGE_ACTIVITY_COMMENT,
        @SerialName("new_update_to_user") NEW_UPDATE_TO_USER,
        @SerialName("video_processing_complete") VIDEO_PROCESSING_COMPLETE,
        @SerialName("event_invitation") EVENT_INVITATION,
        @SerialName("event_canceled") EVENT_CANCELED,
        @SerialName("event_details_changed") EVENT_DETAILS_CHANGED,
        @SerialName("event_date_time_changed") EVENT_DATE_TIME_CHANGED,
        @SerialName("event_location_changed") EVENT_LOCATION_CHANGED,
        @SerialName("event_reminder_notification") EVENT_REMINDER_NOTIFICATION,
        @SerialName("alert_message_pin_changed") ALERT_MESSAGE_PIN_CHANGED,
        @SerialName("alert_message_unpinned") ALERT_MESSAGE_UNPINNED,
        @SerialName("alert_poll_created") ALERT_POLL_CREATED,
        @SerialName("alert_poll_ended") ALERT_POLL_ENDED,
        @SerialName("scheduled_news_published") SCHEDULED_NEWS_PUBLISHED,
        @SerialName("duplicated_news_success") DUPLICATED_NEWS_SUCCESS,
        @SerialName("duplicated_news_failed") DUPLICATED_NEWS_FAILED,
        @SerialName("task_created") TASK_CREATED,
        @SerialName("task_completed") TASK_COMPLETED,
        @SerialName("task_overdue") TASK_OVERDUE,
        @SerialName("task_overdue_reminder") TASK_OVERDUE_REMINDER,
        @SerialName("group_invitation_acceptation") GROUP_INVITATION_ACCEPTATION,
        @SerialName("group_invitation_declination") GROUP_INVITATION_DECLINATION,
        @SerialName("added_to_groups") ADDED_TO_GROUPS,
        @SerialName("group_membership_approval") GROUP_MEMBERSHIP_APPROVAL,
        @SerialName("group_membership_denial") GROUP_MEMBERSHIP_DENIAL,
        @SerialName("removed_from_groups") REMOVED_FROM_GROUPS,
        @SerialName("group_invitation") GROUP_INVITATION,
        @SerialName("app") APP,
        @SerialName("journey_participant_enrolled") JOURNEY_PARTICIPANT_ENROLLED,
        @SerialName("journey_failed_to_launch") JOURNEY_FAILED_TO_LAUNCH,
    }
}
