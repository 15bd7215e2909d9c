/*
 * Captures an event, the selected tab and the header callbacks in a composable lambda that draws
 * EventDetailsHeader at full width.
 */
package com.vallelix.feature.event.details

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.vallelix.feature.event.detail.EventDetailsTab
import com.vallelix.ui.models.EventTileUiModel

/**
 * The arguments go to EventDetailsHeader by position, so their order here must match its parameter
 * order. The lambda keeps the selectedTab it captured, so showing another tab takes a newly built
 * slot.
 */
internal fun eventDetailsHeaderSlot(
    event: EventTileUiModel,
    selectedTab: EventDetailsTab,
    onSelectTab: (EventDetailsTab) -> Unit,
    onSelectReaction: (String, String, Boolean) -> Unit,
    onReactionsClick: (String) -> Unit,
    onTranslateClick: (String) -> Unit,
    onAudienceClick: (String) -> Unit,
    onAddToCalendarClick: (String) -> Unit,
    onUserClick: (String) -> Unit,
): @Composable () -> Unit = {
    EventDetailsHeader(
        Modifier.fillMaxWidth(),
        event,
        selectedTab,
        onSelectTab,
        onSelectReaction,
        onReactionsClick,
        onTranslateClick,
        onAudienceClick,
        onAddToCalendarClick,
        onUserClick,
    )
}
