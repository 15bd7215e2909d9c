/*
 * Emits every result of the interactor's initial load for the given Init action into the
 * collector.
 */
package com.vallelix.feature.files

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FilesScreenInteractor.emitInitialData(
    collector: FlowCollector<FilesScreenResult>,
    init: FilesScreenAction.Init
): Unit = collector.emitAll(loadInitialData(init))
