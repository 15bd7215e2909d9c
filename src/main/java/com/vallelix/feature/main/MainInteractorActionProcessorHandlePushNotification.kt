/*
 * Hands a push notification action to the interactor and forwards each result it emits, in order.
 */
package com.vallelix.feature.main

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<MainResult>.emitHandlePushNotification(
    interactor: MainInteractor,
    action: MainAction.HandlePushNotification
) = emitAll(interactor.handlePushNotification(action))
