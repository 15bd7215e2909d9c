/*
 * Wraps a throwable in an error result and emits it downstream.
 */
package com.vallelix.feature.files

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<FilesScreenResult>.emitError(e: Throwable) =
    emit(FilesScreenResult.Error(e))
