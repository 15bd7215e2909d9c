/*
 * Holds the checkbox list of reminder options for one event and turns the user's steps into
 * actions for EventReminderSettingsInteractor. init loads the saved minutes, and each selection
 * goes through the interactor and back into the reducer. Saving reads the checked options from
 * lastState, which the reducer overwrites on every result. The list always holds the
 * REMINDER_MINUTES options; the minutes loaded from the server only decide which of them are
 * checked.
 */
package com.vallelix.feature.settings.eventreminders.eventreminder

import android.content.Context
import com.vallelix.feature.settings.eventreminders.EventReminderUiModel
import com.vallelix.util.Logger
import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.rx.OneShot
import nl.vallelix.g4sforyou.R

data class EventReminderSettingsState(
    val reminders: List<EventReminderUiModel> = emptyList(),
    val success: OneShot<Unit> = OneShot.empty(),
)

/** The reminders of one event (EventRemindersBottomSheet): choose some, then save them. */
class EventReminderSettingsViewModel(
    interactor: EventReminderSettingsInteractor,
    private val context: Context,
) : CoViewModel<EventReminderSettingsAction, EventReminderSettingsResult, EventReminderSettingsState>(interactor) {

    /**
     * Every option is shown unchecked before Load answers.
     */
    override fun getDefaultState() = EventReminderSettingsState(reminders = options(emptyList()))

    /**
     * The reducer also writes lastState as a side effect, so setEventReminder can read the latest
     * list.
     */
    override fun stateReducer(): (EventReminderSettingsState, EventReminderSettingsResult) -> EventReminderSettingsState =
        { state, result ->
            when (result) {
                is EventReminderSettingsResult.Loaded -> state.copy(reminders = options(result.minutesBefore))
                is EventReminderSettingsResult.Selected -> state.copy(
                    reminders = state.reminders.map {
                        // Only the row with matching minutes changes; for example, Selected(true,
                        // 60) checks just the one-hour row.
                        if (it.minutesBefore == result.minutesBefore) it.copy(checked = result.isChecked) else it
                    },
                )
                // Failed leaves the state as it is and only logs the error.
                EventReminderSettingsResult.Saved -> state.copy(success = OneShot(Unit))
                is EventReminderSettingsResult.Failed -> state.also { Logger.debug(TAG, "Event reminders failed: ${result.error}") }
            }.also { lastState = it }
        }

    fun init(eventEid: String) {
        postAction(EventReminderSettingsAction.Load(eventEid))
    }

    fun selectEventReminder(eventEid: String, isChecked: Boolean, minutesBefore: Int) {
        postAction(EventReminderSettingsAction.Select(eventEid, isChecked, minutesBefore))
    }

    /** Saves the checked reminders; the state's success follows once stored. */
    fun setEventReminder(eventEid: String) {
        // Reads the list as last reduced, so it reflects only the results that have already passed
        // through the reducer.
        val checked = lastState.reminders.filter { it.checked }.map { it.minutesBefore }
        postAction(EventReminderSettingsAction.Save(eventEid, checked))
    }

    /** The state last reduced: what the user has checked so far. */
    private var lastState: EventReminderSettingsState = EventReminderSettingsState()

    /**
     * Only REMINDER_MINUTES values get a row; other loaded minutes have no option to show.
     */
    private fun options(checked: List<Int>): List<EventReminderUiModel> = REMINDER_MINUTES.map { minutes ->
        EventReminderUiModel(text = reminderText(minutes), minutesBefore = minutes, checked = minutes in checked)
    }

    /**
     * Days are tested before hours, so 1440 reads as 1 day rather than 24 hours. 60 reads as 1
     * hour, 15 as 15 minutes and 10080 as 7 days; the count serves both as the plural quantity and
     * as the format argument.
     */
    private fun reminderText(minutes: Int): String = when {
        minutes == 0 -> context.getString(R.string.EVENT_REMINDER_AT_START)
        minutes % MINUTES_PER_DAY == 0 -> context.resources.getQuantityString(
            R.plurals.EVENT_REMINDER_DAYS_BEFORE, minutes / MINUTES_PER_DAY, minutes / MINUTES_PER_DAY,
        )
        minutes % MINUTES_PER_HOUR == 0 -> context.resources.getQuantityString(
            R.plurals.EVENT_REMINDER_HOURS_BEFORE, minutes / MINUTES_PER_HOUR, minutes / MINUTES_PER_HOUR,
        )
        else -> context.resources.getQuantityString(R.plurals.EVENT_REMINDER_MINUTES_BEFORE, minutes, minutes)
    }

    private companion object {
        const val TAG = "EventReminderSettings"
        const val MINUTES_PER_HOUR = 60
        const val MINUTES_PER_DAY = 24 * MINUTES_PER_HOUR
        /**
         * At the start, 15 minutes, one hour, one day and one week before the event.
         */
        val REMINDER_MINUTES = listOf(0, 15, MINUTES_PER_HOUR, MINUTES_PER_DAY, 7 * MINUTES_PER_DAY)
    }
}
