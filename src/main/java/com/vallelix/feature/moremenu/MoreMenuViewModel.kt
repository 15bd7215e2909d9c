/*
 * Turns the menu interactor's results into the tab's state. The entries and the two badge counts
 * arrive in separate results, so the reducer keeps the latest of each in fields. Whenever either
 * changes, it rebuilds the whole item list from both. Opening a URL, navigating and errors become
 * one-shot events. init() posts Init, which starts the loading, and a tapped item's entry goes
 * back to the interactor through ItemClicked.
 */
package com.vallelix.feature.moremenu

import com.vallelix.module.data.model.api.response.MenuItemResponse
import com.vallelix.storage.repository.menu.StaticMenuItem
import com.vallelix.util.FontAwesome
import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.rx.OneShot
import nl.vallelix.g4sforyou.R

/** The state of the menu tab: its entries with their icons and badges. */
class MoreMenuViewModel(
    interactor: MoreMenuInteractor,
    private val fontAwesome: FontAwesome,
) : CoViewModel<MoreMenuAction, MoreMenuResult, MoreMenuState>(interactor) {

    /**
     * The last entries from MenuLoaded, kept so that a badge update can rebuild the items without
     * a new list.
     */
    private var entries: List<Any> = emptyList()
    /**
     * The counts from the last BadgesUpdated; both stay 0 until one arrives, so a menu loaded
     * first shows no badges.
     */
    private var numNewJourneys = 0
    private var numNewTasks = 0

    override fun getDefaultState(): MoreMenuState = MoreMenuState()

    /**
     * Only MenuLoaded and Error end loading. A badge update before the first menu builds an empty
     * list and leaves isLoading true.
     */
    override fun stateReducer(): (MoreMenuState, MoreMenuResult) -> MoreMenuState = { prevState, result ->
        when (result) {
            is MoreMenuResult.MenuLoaded -> {
                entries = result.entries
                prevState.copy(items = items(), isLoading = false)
            }

            is MoreMenuResult.BadgesUpdated -> {
                numNewJourneys = result.numNewJourneys
                numNewTasks = result.numNewTasks
                prevState.copy(items = items())
            }

            is MoreMenuResult.OpenUrl -> prevState.copy(openUrl = OneShot(result.url))
            is MoreMenuResult.Navigate -> prevState.copy(navigateTo = OneShot(result.navigateTo))
            is MoreMenuResult.Error -> prevState.copy(isLoading = false, error = OneShot(result.throwable))
        }
    }

    fun init() = postAction(MoreMenuAction.Init)

    fun onItemClick(item: MoreMenuItemUiModel) = postAction(MoreMenuAction.ItemClicked(item.entry))

    /**
     * Network entries never carry a badge, and entries of any other type are dropped. For example,
     * entries [a network entry, TASKS, SETTINGS] with numNewTasks = 3 give three items with badges
     * 0, 3 and 0.
     */
    private fun items(): List<MoreMenuItemUiModel> = entries.mapNotNull { entry ->
        when (entry) {
            is MenuItemResponse -> MoreMenuItemUiModel(
                key = entry.eid,
                title = entry.title,
                titleRes = null,
                icon = fontAwesome.getIcon(entry.icon),
                badgeCount = 0,
                entry = entry,
            )

            is StaticMenuItem -> MoreMenuItemUiModel(
                key = entry.name,
                title = null,
                titleRes = entry.titleRes(),
                icon = fontAwesome.getIcon(entry.iconName()),
                badgeCount = when (entry) {
                    StaticMenuItem.JOURNEYS -> numNewJourneys
                    StaticMenuItem.TASKS -> numNewTasks
                    else -> 0
                },
                entry = entry,
            )

            else -> null
        }
    }

    /**
     * Exhaustive over StaticMenuItem, so a new value needs a title here and an icon name in
     * iconName() before this compiles.
     */
    private fun StaticMenuItem.titleRes(): Int = when (this) {
        StaticMenuItem.PEOPLE -> R.string.menu_people
        StaticMenuItem.GROUPS -> R.string.menu_groups
        StaticMenuItem.EVENTS -> R.string.menu_events
        StaticMenuItem.FILES -> R.string.menu_files
        StaticMenuItem.KNOWLEDGE_BASE -> R.string.menu_knowledge_base
        StaticMenuItem.JOURNEYS -> R.string.menu_journeys
        StaticMenuItem.TASKS -> R.string.menu_tasks
        StaticMenuItem.SETTINGS -> R.string.menu_settings
    }

    private fun StaticMenuItem.iconName(): String = when (this) {
        StaticMenuItem.PEOPLE -> "user"
        StaticMenuItem.GROUPS -> "users"
        StaticMenuItem.EVENTS -> "calendar"
        StaticMenuItem.FILES -> "folder"
        StaticMenuItem.KNOWLEDGE_BASE -> "book"
        StaticMenuItem.JOURNEYS -> "road"
        StaticMenuItem.TASKS -> "tasks"
        StaticMenuItem.SETTINGS -> "cog"
    }
}
