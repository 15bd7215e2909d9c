package com.vallelix.storage.repository.menu

import com.vallelix.storage.IDBHandler
import com.vallelix.storage.repository.DBUpdateTrigger
import com.vallelix.storage.repository.featuretoggle.FeatureToggleModel

/**
 * The entries of the menu tab: the network's own entries as stored ([com.vallelix.module.data.model.api.response.MenuItemResponse])
 * and the app's own ([StaticMenuItem]). [dbUpdateTrigger] tells when the stored menu changed.
 */
class MenuRepositoryCo(
    private val dbHandler: IDBHandler,
    val dbUpdateTrigger: DBUpdateTrigger,
) {

    /** The menu of a network without a menu of its own. */
    fun hardCodedMenuItems(): List<Any> = listOf(
        StaticMenuItem.PEOPLE,
        StaticMenuItem.GROUPS,
        StaticMenuItem.EVENTS,
        StaticMenuItem.FILES,
        StaticMenuItem.SETTINGS,
    )

    /** The stored entries of the network's own menu, in their order. */
    fun getMenu(networkEid: String): List<Any> = dbHandler.getMenu(networkEid)

    /** The app's entries shown below the network's own: those of the features switched on, then the settings. */
    fun getStaticMenuItemsAtBottom(model: FeatureToggleModel): List<Any> = listOfNotNull(
        StaticMenuItem.FILES,
        StaticMenuItem.KNOWLEDGE_BASE.takeIf { model.isKnowledgeBaseEnabled },
        StaticMenuItem.JOURNEYS.takeIf { model.employeeJourney },
        StaticMenuItem.TASKS.takeIf { model.taskManagement },
        StaticMenuItem.SETTINGS,
    )
}
