/*
 * Builds one pinned-update entry in the feed. The shared pinned-item container supplies the
 * surrounding frame and the author, message and options callbacks. A private body chooses one of
 * five layouts from the kind of content in the update. Clicks on the pinner and on most bodies
 * report the whole update through onItemClick, while the other callbacks pass straight through to
 * the container.
 */
package com.vallelix.feature.feed.pinned.update

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.vallelix.feature.feed.pinned.PinnedItemContainer
import com.vallelix.feature.options.message.MessageOptionsFragment
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.Message
import com.vallelix.ui.pinning.PinnedUpdateUiModel
import com.vallelix.util.annotation.ThemePreview

@Composable
fun PinnedUpdateItem(
    modifier: Modifier,
    update: PinnedUpdateUiModel,
    onItemClick: (PinnedUpdateUiModel) -> Unit = {},
    onAuthorClick: (String) -> Unit = {},
    onMessageClick: (Message) -> Unit = {},
    onOptionsClick: (MessageOptionsFragment.ActionsListener.ActionData) -> Unit = {}
) {
    // The body lambda receives the container's content modifier and adds large horizontal padding
    // to it, so every layout sits inset from the container's edges.
    PinnedItemContainer(
        modifier = modifier,
        model = update,
        pinnedItemBody = { contentModifier ->
            PinnedUpdateBody(
                modifier = contentModifier.padding(horizontal = VallelixTheme.spacing.spacingLg),
                model = update,
                onItemClick = onItemClick
            )
        },
        onPinnerClick = { onItemClick(update) },
        onAuthorClick = onAuthorClick,
        onMessageClick = onMessageClick,
        onOptionsAction = onOptionsClick
    )
}

@Composable
private fun PinnedUpdateBody(
    modifier: Modifier,
    model: PinnedUpdateUiModel,
    onItemClick: (PinnedUpdateUiModel) -> Unit
) {
    // The kind is derived once per model instance and kept until a different model arrives, so
    // recomposition with the same model does not call getType again.
    val type by remember(model) {
        mutableStateOf(PinnedUpdateType.getType(model))
    }
    // Of the five branches, FileOnly is the only one that gets no click callback. Tapping a
    // file-only body therefore never calls onItemClick, although the pinner click still does.
    when (type) {
        PinnedUpdateType.Text -> {
            PinnedUpdateTextOnly(
                modifier = modifier,
                update = model,
                onClick = onItemClick
            )
        }
        PinnedUpdateType.TextWithMedia -> {
            PinnedUpdateTextWithMedia(
                modifier = modifier,
                update = model,
                onClick = onItemClick
            )
        }
        PinnedUpdateType.TextWithFile -> {
            PinnedUpdateTextWithFile(
                modifier = modifier,
                update = model,
                onClick = onItemClick
            )
        }
        PinnedUpdateType.MediaOnly -> {
            // Media-only bodies are held to a width-to-height ratio of 3.19. For example, a width
            // of 319 dp gives a height of 100 dp, whatever size the media itself has.
            PinnedUpdateMediaOnly(
                modifier = modifier.aspectRatio(3.19f),
                update = model,
                onClick = onItemClick
            )
        }
        PinnedUpdateType.FileOnly -> {
            PinnedUpdateFileOnly(
                modifier = modifier,
                update = model
            )
        }
    }
}

@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        PinnedUpdateItem(
            modifier = Modifier,
            update = PinnedUpdateFactory.create(type = PinnedUpdateType.Text),
            onItemClick = {},
            onAuthorClick = {},
            onOptionsClick = {}
        )
    }
}
