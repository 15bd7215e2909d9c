/*
 * Emits menu items for a network: the hard-coded list when custom menus are off, otherwise the
 * stored menu followed by static bottom items, rebuilt on each menu database update trigger.
 */
package com.vallelix.storage.repository.menu

import com.vallelix.storage.repository.DBUpdateTriggerIndex
import com.vallelix.storage.repository.featuretoggle.FeatureToggleModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

internal suspend fun FlowCollector<List<Any>>.emitMenu(
    menuRepository: MenuRepositoryCo,
    networkEid: String,
    model: FeatureToggleModel,
) = flow<List<Any>> {
    if (!model.customMenu) {
        emit(menuRepository.hardCodedMenuItems())
    } else {
        menuRepository.dbUpdateTrigger
            .getUpdateTriggerFlow(DBUpdateTriggerIndex.Menu)
            .map {
                // Rebuilt on every trigger; identical consecutive lists are dropped, so collectors
                // only see real changes.
                menuRepository.getMenu(networkEid) + menuRepository.getStaticMenuItemsAtBottom(model)
            }.distinctUntilChanged()
            .let {
                emitAll(it)
            }
    }
}.let { emitAll(it) }
