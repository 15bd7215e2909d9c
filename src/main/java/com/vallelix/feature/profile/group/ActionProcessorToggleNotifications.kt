/*
 * Hands a toggle-notifications action to the interactor's toggleNotifications and re-emits its
 * results into the caller's collector, suspending until that flow completes.
 */
package com.vallelix.feature.profile.group

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

context(GroupProfileInteractor)
internal class ActionProcessorToggleNotifications {

    suspend fun FlowCollector<GroupProfileResult>.invoke(
        notifications: GroupProfileAction.ToggleNotifications
    ) {
        emitAll(toggleNotifications(notifications))
    }
}
