/*
 * Emits every result of returnRestrictedOr for a LoadMore action, passing it the optional group
 * and a TimelineInteractorLoadDataRestrictedCallback built from the same interactor and action.
 */
package com.vallelix.viewmodel.timeline

import com.gojuno.koptional.Optional
import com.vallelix.module.data.model.domain.GroupModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<TimelineResult>.emitRestrictedOr(
    optional: Optional<GroupModel>,
    interactor: TimelineInteractor,
    action: TimelineAction.LoadMore,
) {
    emitAll(
        interactor.returnRestrictedOr(
            optional = optional,
            callback = TimelineInteractorLoadDataRestrictedCallback(interactor, action),
        ),
    )
}
