/*
 * Turns event reminder actions into results for a CoInteractor. Each action becomes its own small
 * flow, run on the IO dispatcher, and a failure in it becomes a Failed result instead of ending
 * the stream. Load and Save read the network eid from shared storage and call the web service.
 * Select only echoes the choice back, so that the view model's reducer can update the list.
 */
package com.vallelix.feature.settings.eventreminders.eventreminder

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.dagger.IoDispatcher
import com.vallelix.module.data.model.api.request.EventRemindersRequest
import com.vallelix.util.SharedStorageUtils
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.CoInteractor
import com.vallelix.viewmodel.rx.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transform

/**
 * The requests the view model posts. Each one carries the event's eid.
 */
sealed class EventReminderSettingsAction : Action {
    data class Load(val eventEid: String) : EventReminderSettingsAction()
    data class Select(val eventEid: String, val isChecked: Boolean, val minutesBefore: Int) : EventReminderSettingsAction()
    data class Save(val eventEid: String, val minutesBefore: List<Int>) : EventReminderSettingsAction()
}

/**
 * The outcomes the view model's reducer folds into its state.
 */
sealed class EventReminderSettingsResult : Result {
    data class Loaded(val minutesBefore: List<Int>) : EventReminderSettingsResult()
    data class Selected(val isChecked: Boolean, val minutesBefore: Int) : EventReminderSettingsResult()
    data object Saved : EventReminderSettingsResult()
    data class Failed(val error: Throwable) : EventReminderSettingsResult()
}

/** Reads and stores the reminders the user set for an event. */
class EventReminderSettingsInteractor(
    private val vallelixServiceCo: VallelixServiceCo,
    private val sharedStorageUtils: SharedStorageUtils,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : CoInteractor<EventReminderSettingsAction, EventReminderSettingsResult> {

    /**
     * transform collects each action's flow to the end before it takes the next action. Results
     * therefore keep the order in which the actions arrived.
     */
    override fun actionProcessor(action: Flow<EventReminderSettingsAction>): Flow<EventReminderSettingsResult> =
        action.transform { emitAll(handle(it)) }

    /**
     * flowOn and catch apply only to this action's flow. An exception from the service or from
     * checkNotNull ends just this flow with Failed, and the outer action stream goes on.
     */
    private fun handle(action: EventReminderSettingsAction): Flow<EventReminderSettingsResult> = when (action) {
        is EventReminderSettingsAction.Load -> flow {
            // Without a stored network eid, checkNotNull throws IllegalStateException, which the
            // catch below turns into Failed.
            val networkEid = checkNotNull(sharedStorageUtils.getNetworkEid())
            emit(EventReminderSettingsResult.Loaded(vallelixServiceCo.getEventReminders(networkEid, action.eventEid).minutesBefore))
        }
        is EventReminderSettingsAction.Select -> flow {
            // No I/O here; the reducer does the work of checking or unchecking the row.
            emit(EventReminderSettingsResult.Selected(action.isChecked, action.minutesBefore))
        }
        is EventReminderSettingsAction.Save -> flow<EventReminderSettingsResult> {
            val networkEid = checkNotNull(sharedStorageUtils.getNetworkEid())
            // Saved is emitted only after this request returns; if the request throws, Failed is
            // emitted instead.
            vallelixServiceCo.setEventReminders(networkEid, action.eventEid, EventRemindersRequest(action.minutesBefore))
            emit(EventReminderSettingsResult.Saved)
        }
    }.flowOn(ioDispatcher).catch { emit(EventReminderSettingsResult.Failed(it)) }
}
