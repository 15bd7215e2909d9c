/*
 * Forwards every result of the interactor's filter selection for the given action into the
 * collector.
 */
package com.vallelix.feature.files

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FilesScreenInteractor.emitSelectedFilter(
    collector: FlowCollector<FilesScreenResult>,
    filter: FilesScreenAction.SelectFilter
) = collector.emitAll(selectFilter(filter))
