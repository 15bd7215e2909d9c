package com.vallelix.feature.feed.components.event

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.vallelix.feature.feed.FeedUiMocks
import com.vallelix.ui.models.EventTileUiModel

/** Events for previews: one still to come, one cancelled and one that is over. */
class EventTileUiModelPreviewParamProvider : PreviewParameterProvider<EventTileUiModel> {
    override val values: Sequence<EventTileUiModel> = FeedUiMocks.createEventTileUiModel().let { event ->
        sequenceOf(
            event,
            event.copy(eid = "event2", status = EventTileUiModel.Status.Cancelled),
            event.copy(eid = "event3", status = EventTileUiModel.Status.Past),
        )
    }
}
