/*
 * Wraps a failure from avatar selection in an Error result and emits it to the collector.
 */
package com.vallelix.feature.avatar

import kotlinx.coroutines.flow.FlowCollector

suspend inline fun FlowCollector<AvatarImageOptionsResult>.emitAvatarSelectedError(e: Throwable) {
    emit(AvatarImageOptionsResult.Error(e))
}
