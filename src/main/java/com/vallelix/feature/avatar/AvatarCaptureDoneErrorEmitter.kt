package com.vallelix.feature.avatar

import kotlinx.coroutines.flow.FlowCollector

/**
 *  Emits a caught throwable as an error result.
 */
internal class AvatarCaptureDoneErrorEmitter {

    suspend fun emit(
        collector: FlowCollector<AvatarImageOptionsResult>,
        it: Throwable
    ) {
        // Exactly one result per call; the throwable is wrapped in Error, not rethrown.
        collector.emit(
            AvatarImageOptionsResult.Error(it)
        )
    }
}
