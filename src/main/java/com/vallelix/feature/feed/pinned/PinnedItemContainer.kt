package com.vallelix.feature.feed.pinned

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.vallelix.extensions.clickableNoRipple
import com.vallelix.feature.feed.components.feeditemheader.FeedItemHeader
import com.vallelix.feature.options.message.MessageOptionsFragment
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.HasAuthor
import com.vallelix.ui.models.HasAuthorPronoun
import com.vallelix.ui.models.HasAvatar
import com.vallelix.ui.models.HasPinner
import com.vallelix.ui.models.HasTimestamp
import com.vallelix.ui.models.HasUserAuthor
import com.vallelix.ui.models.Message
import com.vallelix.ui.models.Restrictable

/**
 * Container for pinned items: a bordered card showing the pinner header, the author header,
 * the item body and a read-full-post button.
 *
 * @param modifier Modifier for the container
 * @param model The pinned item to be displayed, can be any type that implements the required interfaces
 * @param pinnedItemBody Composable lambda for the content of the pinned item, receives a modifier to weight the content
 * @param onPinnerClick Callback when the container or the read-full-post button is clicked
 * @param onAuthorClick Callback when the author is clicked
 * @param onMessageClick Callback when a message is clicked
 * @param onOptionsAction Callback for options actions
 */
@Composable
fun <T> PinnedItemContainer(
    modifier: Modifier,
    model: T,
    pinnedItemBody: @Composable (modifier: Modifier) -> Unit,
    onPinnerClick: (HasPinner) -> Unit = {},
    onAuthorClick: (authorId: String) -> Unit = {},
    onMessageClick: (message: Message) -> Unit = {},
    onOptionsAction: (data: MessageOptionsFragment.ActionsListener.ActionData) -> Unit = {},
) where T : HasPinner,
        T : HasAuthor,
        T : HasAuthorPronoun,
        T : HasAvatar,
        T : HasTimestamp,
        T : Restrictable,
        T : HasUserAuthor {
    val radius = RoundedCornerShape(VallelixTheme.radius.radiusMd)

    // Background, border and clip share one shape; clip comes after them, so the click area and
    // children are cut to the rounded corners.
    val containerModifier = modifier
        .background(color = VallelixTheme.colorScheme.bgPrimaryAlt, shape = radius)
        .border(
            width = 1.dp,
            color = VallelixTheme.colorScheme.borderSecondary,
            shape = radius,
        ).clip(shape = radius)

    // Keyed on the callback and the model so one lambda is reused across recompositions; the card
    // and the read-full-post button both send the same model to onPinnerClick.
    val onClick = remember(onPinnerClick, model) {
        { model.let { onPinnerClick(it) } }
    }

    Column(
        modifier = containerModifier
            .clickableNoRipple(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The same model feeds both headers, which is why T must implement all the listed
        // interfaces.
        PinnedItemHeader(
            modifier = Modifier.fillMaxWidth(),
            model = model,
        )

        FeedItemHeader(
            modifier = Modifier.fillMaxWidth(),
            author = model,
            onAuthorClicked = onAuthorClick,
            onMoreRecipientCountClicked = onMessageClick,
            onMoreOptionsClicked = onOptionsAction,
        )

        // Weight 1f gives the body only the height left after the headers, spacers and button, so
        // with a fixed container height (as the preview's aspectRatio gives) the button stays at
        // the bottom.
        pinnedItemBody(
            Modifier
                .fillMaxWidth()
                .weight(1f),
        )

        Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingSm))

        ReadFullPostButton(
            onClick = onClick,
        )

        // Bottom padding below the button.
        Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingMd))
    }
}
