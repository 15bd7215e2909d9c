/*
 * Draws the header row of a feed item: an avatar, a text column with author name, timestamp line
 * and optional recipients line, and an optional trailing lock icon and options menu.
 * FeedItemHeader is the public entry point and hands the timestamp line to Timestamp and the
 * recipients line to Recipients. One author object supplies all shown data through the interfaces
 * it implements, and the extra lines depend on runtime checks for HasRecipientTitle and
 * HasReadTime. Taps are not handled here but forwarded to the caller's lambdas, which do nothing
 * by default.
 */
package com.vallelix.feature.feed.components.feeditemheader

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.vallelix.composable.AuthorName
import com.vallelix.composable.MoreCount
import com.vallelix.composable.avatar.Avatar
import com.vallelix.composable.avatar.AvatarDefaults
import com.vallelix.composable.button.MoreOptionsButton
import com.vallelix.extensions.clickableNoRipple
import com.vallelix.feature.feed.FeedUiMocks
import com.vallelix.feature.options.message.MessageOptionsFragment
import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.HasAuthor
import com.vallelix.ui.models.HasAuthorPronoun
import com.vallelix.ui.models.HasAvatar
import com.vallelix.ui.models.HasReadTime
import com.vallelix.ui.models.HasRecipientTitle
import com.vallelix.ui.models.HasTimestamp
import com.vallelix.ui.models.HasUserAuthor
import com.vallelix.ui.models.Message
import com.vallelix.ui.models.Restrictable
import com.vallelix.util.UiSize
import com.vallelix.util.annotation.ThemePreview
import nl.vallelix.g4sforyou.R

/**
 * T must implement all six bound interfaces at once, so a single model drives the avatar, name,
 * timestamp and lock state, while config chooses whether the name may wrap and whether the menu
 * row is drawn.
 */
@Composable
fun <T> FeedItemHeader(
    modifier: Modifier,
    author: T,
    paddingValue: PaddingValues = FeedItemHeaderDefaults.contentPadding(),
    config: FeedItemHeaderConfig = FeedItemHeaderDefaults.config(),
    onAuthorClicked: (eid: String) -> Unit = {},
    onMoreRecipientCountClicked: (Message) -> Unit = {},
    onMoreOptionsClicked: (MessageOptionsFragment.ActionsListener.ActionData) -> Unit = {}
) where
            T : HasAuthor,
            T : HasAvatar,
            T : HasTimestamp,
            T : HasUserAuthor,
            T : Restrictable,
            T : HasAuthorPronoun {
    // Top alignment keeps the avatar and menu level with the first text line when a wrapped name
    // or recipients line makes the column taller.
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingMd),
        modifier = modifier
            .padding(paddingValue)
    ) {
        // A tap on the avatar calls onAuthorClicked only when authorEid is non-null, so a null eid
        // makes the tap a no-op.
        Avatar(
            imageUrl = author.authorAvatar,
            state = author.authorUserState,
            config = AvatarDefaults.config(size = UiSize.feedAvatarSize),
            onClick = { author.authorEid?.let(onAuthorClicked) }
        )

        // weight(1f) gives the text column all width left after the avatar and menu, so a long
        // recipient name is ellipsized instead of pushing the menu out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // When isShowFullAuthorName is false, multiline is false.
            AuthorName(
                model = author,
                multiline = config.isShowFullAuthorName,
                onClick = onAuthorClicked
            )
            Timestamp(author)
            // The recipients line appears only for models that also implement HasRecipientTitle,
            // which the generic bound does not require.
            if (author is HasRecipientTitle) {
                Recipients(
                    title = author,
                    onMoreRecipientCountClicked = { onMoreRecipientCountClicked(author as Message) }
                )
            }
        }
        // Both the lock icon and the options button sit inside this check, so turning the menu off
        // also hides the lock indicator.
        if (config.isShowMenu) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXs),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The lock icon is drawn only while restrictionState reports locked, and it is
                // placed before the options button.
                if (author.restrictionState.isLocked) {
                    Icon(
                        painter = painterResource(R.drawable.ic_lock_locked),
                        contentDescription = "Locked",
                        tint = VallelixTheme.colorScheme.fgQuarterary,
                        modifier = Modifier.size(16.dp)
                    )
                }
                MoreOptionsButton(
                    Modifier.size(24.dp),
                    author as Message,
                    onApplyAction = onMoreOptionsClicked
                )
            }
        }
    }
}


@Composable
private fun Recipients(
    title: HasRecipientTitle,
    onMoreRecipientCountClicked: () -> Unit
) {
    // Returns early and draws nothing when recipientName is null, even if moreRecipientsCount is
    // set.
    val recipientName = title.recipientName ?: return
    // The whole row is clickable without a ripple and fires the same callback as the count badge,
    // so tapping the label or the name acts like tapping the count.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier.clickableNoRipple(onMoreRecipientCountClicked)
    ) {
        val to = stringResource(id = R.string.LABEL_TO_RECIPIENT)
        Text(
            text = to,
            color = VallelixTheme.colorScheme.textTertiary,
            style = VallelixTheme.typography.textXsMedium
        )
        Icon(
            painter = painterResource(id = R.drawable.ic_chevron_right_redesign),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = VallelixTheme.colorScheme.fgQuarterary
        )
        Text(
            text = recipientName,
            color = VallelixTheme.colorScheme.textTertiary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = VallelixTheme.typography.textXsMedium
        )
        // The spacer and count badge appear only when moreRecipientsCount is non-null; toInt()
        // converts the value to the Int that MoreCount takes.
        title.moreRecipientsCount?.let {
            Spacer(Modifier.width(VallelixTheme.spacing.spacingXs))
            MoreCount(
                count = it.toInt(),
                onClick = onMoreRecipientCountClicked
            )
        }
    }
}

/**
 * Builds one line: the timestamp text, then, when present, a dot separator and the read time, then
 * a dot separator and the edited label.
 */
@Composable
private fun <T : HasTimestamp> Timestamp(timestamp: T) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXs)
    ) {
        Text(
            text = timestamp.timeStampDisplay,
            color = VallelixTheme.colorScheme.textQuarterary,
            style = VallelixTheme.typography.textXsRegular
        )
        // Read time needs two conditions: the model must implement HasReadTime and readTime must
        // be non-null; if either fails, its separator is skipped too.
        if (timestamp is HasReadTime) {
            timestamp.readTime?.let { readTime ->
                Text(
                    text = stringResource(R.string.unicode_middle_dot),
                    color = VallelixTheme.colorScheme.textQuarterary,
                    style = VallelixTheme.typography.textXsRegular
                )
                Text(
                    text = readTime,
                    color = VallelixTheme.colorScheme.textQuarterary,
                    style = VallelixTheme.typography.textXsRegular
                )
            }
        }

        // isEdited comes from HasTimestamp, so any header can show the edited label, and its
        // separator is added independently of the read time one.
        if (timestamp.isEdited) {
            Text(
                text = stringResource(R.string.unicode_middle_dot),
                color = VallelixTheme.colorScheme.textQuarterary,
                style = VallelixTheme.typography.textXsRegular
            )
            Text(
                text = stringResource(R.string.EDITED),
                color = VallelixTheme.colorScheme.textQuarterary,
                style = VallelixTheme.typography.textXsRegular
            )
        }
    }
}

/**
 * Renders a mock update tile inside the app theme with the menu shown and the author name limited
 * to one line.
 */
@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        FeedItemHeader(
            modifier = Modifier.fillMaxWidth(),
            author = FeedUiMocks.createUpdateTileUiModel(1),
            config = FeedItemHeaderDefaults.config(
                isShowFullAuthorName = false,
                isShowMenu = true
            )
        )
    }
}
