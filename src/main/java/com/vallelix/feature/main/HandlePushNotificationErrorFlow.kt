/*
 * Converts a failure into one main result: a push-message load failure gets its own dedicated
 * result, while any other throwable becomes a generic Error carrying it.
 */
package com.vallelix.feature.main

import com.vallelix.usecase.main.HandlePushNotificationUseCase
import kotlinx.coroutines.flow.FlowCollector

internal class HandlePushNotificationErrorFlow {
    suspend operator fun invoke(collector: FlowCollector<MainResult>, e: Throwable) {
        if (e is HandlePushNotificationUseCase.FailedToLoadPushMessage) {
            collector.emit(MainResult.FailedToLoadPushNotificationMessage)
        } else {
            collector.emit(MainResult.Error(e))
        }
    }
}
