/*
 * Emits the single loading-started result to the collector.
 */
package com.vallelix.feature.files

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<FilesScreenResult>.emitLoadingStarted() =
    emit(FilesScreenResult.LoadingStarted)
