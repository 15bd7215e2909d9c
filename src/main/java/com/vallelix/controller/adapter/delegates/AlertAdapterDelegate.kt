/*
 * Builds the rows of the alerts list without a base type: onCreateViewHolder inflates item_alert
 * into an AlertViewHolder, and onBindViewHolder fills it from one AlertResponse. The row's
 * sentence comes from text(), which picks a string resource by alert type, and its date from
 * formatDate(). Because holders are reused, every bind sets the background, the click listeners
 * and the invite buttons' visibility again in both cases. A row tap reports the alert and its
 * current adapter position, and the invite buttons report the group and alert eids.
 */
package com.vallelix.controller.adapter.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.vallelix.module.data.model.api.response.alerts.AlertResponse
import com.vallelix.module.data.model.api.response.alerts.AlertResponse.AlertType
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import nl.vallelix.g4sforyou.R

/**
 * Renders one alert of the notifications list: what happened and who did it, when, unread ones
 * highlighted, and for a group invitation the buttons to join or decline. Clicks go to the
 * [AlertClickListener].
 */
class AlertAdapterDelegate(private val listener: AlertClickListener) {

    interface AlertClickListener {
        fun onAlertClicked(alert: AlertResponse, position: Int)

        fun onGroupJoinClicked(groupEid: String, alertEid: String)

        /**
         * The group type goes along only on decline, so the receiver has it when leaving the
         * group.
         */
        fun onGroupLeaveClicked(groupEid: String, groupType: String?, alertEid: String)
    }

    /**
     * Views are looked up once per holder; requireViewById throws if item_alert lacks any of these
     * ids.
     */
    class AlertViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = ViewCompat.requireViewById(view, R.id.alertText)
        val date: TextView = ViewCompat.requireViewById(view, R.id.alertDate)
        val inviteButtons: View = ViewCompat.requireViewById(view, R.id.alertInviteButtons)
        val join: Button = ViewCompat.requireViewById(view, R.id.alertJoin)
        val decline: Button = ViewCompat.requireViewById(view, R.id.alertDecline)
    }

    fun onCreateViewHolder(parent: ViewGroup): AlertViewHolder =
        AlertViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_alert, parent, false))

    fun onBindViewHolder(holder: AlertViewHolder, alert: AlertResponse) {
        val context = holder.itemView.context
        holder.text.text = text(holder, alert)
        holder.date.text = formatDate(alert.created)
        // 0 is a fully transparent colour, so read alerts show whatever lies behind the row.
        holder.itemView.setBackgroundColor(
            if (alert.isRead) 0 else ContextCompat.getColor(context, R.color.alert_unread_background)
        )
        holder.itemView.setOnClickListener {
            // The position is read at click time, not bind time, so inserts and removals above the
            // row are counted; clicks during a layout pass that yields NO_POSITION are dropped.
            holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { listener.onAlertClicked(alert, it) }
        }

        val group = alert.embedded?.group
        // Buttons need both the invitation type and an embedded group; an invitation without a
        // group shows no buttons, since there is no group eid to send.
        if (alert.alertType == AlertType.GROUP_INVITATION && group != null) {
            holder.inviteButtons.visibility = View.VISIBLE
            holder.join.setOnClickListener { listener.onGroupJoinClicked(group.eid, alert.eid) }
            holder.decline.setOnClickListener { listener.onGroupLeaveClicked(group.eid, group.groupType, alert.eid) }
        } else {
            // Clearing the listeners keeps a recycled holder from answering for the invitation it
            // showed before.
            holder.inviteButtons.visibility = View.GONE
            holder.join.setOnClickListener(null)
            holder.decline.setOnClickListener(null)
        }
    }

    private fun text(holder: AlertViewHolder, alert: AlertResponse): String {
        val context = holder.itemView.context
        // Only the first originator is named; with none, the localized "someone" string stands in.
        val originator = alert.embedded?.originators?.firstOrNull()?.fullName ?: context.getString(R.string.alert_someone)
        val groupName = alert.embedded?.group?.name.orEmpty()
        val appName = alert.embedded?.app?.localName.orEmpty()
        // As an expression, this when must cover every AlertType value and null, so a new type
        // needs its own branch here.
        val res = when (alert.alertType) {
            AlertType.MENTION -> R.string.alert_mention
            AlertType.LIKE -> R.string.alert_like
            AlertType.NEW_COMMENT, AlertType.ALSO_COMMENTED, AlertType.MESSAGE_ACTIVITY_COMMENT -> R.string.alert_comment
            AlertType.NEW_REPLY_IN_UPDATE, AlertType.NEW_REPLY_IN_THREAD -> R.string.alert_reply
            AlertType.NEW_UPDATE_TO_USER -> R.string.alert_update_to_user
            AlertType.VIDEO_PROCESSING_COMPLETE -> R.string.alert_video_processed
            AlertType.EVENT_INVITATION -> R.string.alert_event_invitation
            AlertType.EVENT_CANCELED, AlertType.EVENT_DETAILS_CHANGED, AlertType.EVENT_DATE_TIME_CHANGED,
            AlertType.EVENT_LOCATION_CHANGED -> R.string.alert_event
            AlertType.EVENT_REMINDER_NOTIFICATION -> R.string.alert_event_reminder
            AlertType.ALERT_MESSAGE_PIN_CHANGED, AlertType.ALERT_MESSAGE_UNPINNED -> R.string.alert_pin
            AlertType.ALERT_POLL_CREATED, AlertType.ALERT_POLL_ENDED -> R.string.alert_poll
            AlertType.SCHEDULED_NEWS_PUBLISHED, AlertType.DUPLICATED_NEWS_SUCCESS, AlertType.DUPLICATED_NEWS_FAILED -> R.string.alert_news
            AlertType.TASK_CREATED, AlertType.TASK_COMPLETED, AlertType.TASK_OVERDUE, AlertType.TASK_OVERDUE_REMINDER -> R.string.alert_task
            AlertType.GROUP_INVITATION -> R.string.alert_group_invitation
            AlertType.GROUP_INVITATION_ACCEPTATION, AlertType.GROUP_INVITATION_DECLINATION -> R.string.alert_group_invitation_answer
            AlertType.ADDED_TO_GROUPS, AlertType.GROUP_MEMBERSHIP_APPROVAL, AlertType.GROUP_MEMBERSHIP_DENIAL,
            AlertType.REMOVED_FROM_GROUPS -> R.string.alert_group_membership
            // App alerts return early with a string that takes only the app's local name as its
            // argument.
            AlertType.APP -> return context.getString(R.string.alert_app, appName)
            AlertType.JOURNEY_PARTICIPANT_ENROLLED, AlertType.JOURNEY_FAILED_TO_LAUNCH -> R.string.alert_journey
            null -> R.string.alert_other
        }
        // Every other string gets the originator as argument 1 and the group name as argument 2; a
        // string using only the first leaves the group name unused, because formatting ignores
        // surplus arguments.
        return context.getString(res, originator, groupName)
    }

    /** The alert's date in the device's time zone and medium style; the raw value when it can't be read. */
    private fun formatDate(created: String?): String =
        created?.let {
            // A value OffsetDateTime can't parse falls back to the raw text, and a null created
            // gives an empty string.
            runCatching {
                OffsetDateTime.parse(it).atZoneSameInstant(ZoneId.systemDefault())
                    .format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM))
            }.getOrDefault(it)
        }.orEmpty()
}
