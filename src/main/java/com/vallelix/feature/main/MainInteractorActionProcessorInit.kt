/*
 * On Init, re-emits every result of the interactor's connectStreamUser flow until that flow
 * completes.
 */
package com.vallelix.feature.main

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<MainResult>.emitConnectStreamUser(
    interactor: MainInteractor,
    action: MainAction.Init
) = emitAll(interactor.connectStreamUser())
