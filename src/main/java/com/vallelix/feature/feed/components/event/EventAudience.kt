/*
 * Renders an event's audience summary: a row with the attending, maybe and invited count texts
 * separated by middle dots, and optionally a row of overlapping avatars below it. EventAudience
 * drops missing count texts and puts a separator between the texts that remain. It makes the whole
 * column clickable and passes the event back to onClick. AudienceAvatars walks event.audience in
 * order, showing a counter bubble for Counter items and an avatar for User items. AudienceCounter
 * sizes its bubble like an avatar so both kinds line up in one row.
 */
package com.vallelix.feature.feed.components.event

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.zIndex
import com.vallelix.composable.avatar.Avatar
import com.vallelix.composable.avatar.AvatarDefaults
import com.vallelix.extensions.clickableNoRipple
import com.vallelix.module.data.model.domain.HasEventModel
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.AudienceItem
import com.vallelix.ui.models.EventTileUiModel
import com.vallelix.util.UiSize
import com.vallelix.util.annotation.ThemePreview
import nl.vallelix.g4sforyou.R

@Composable
fun EventAudience(
    modifier: Modifier,
    event: EventTileUiModel,
    showAvatars: Boolean = false,
    onClick: (EventTileUiModel) -> Unit = {}
) {
    val attendingCountText = event.attendingCountText
    val maybeCountText = event.maybeCountText
    val invitedCountText = event.invitedCountText

    // Keyed on the three texts, so the filtered list is rebuilt only when one of them changes;
    // with attending "3 going", maybe null and invited "5 invited" it holds two entries.
    val countTexts by remember(attendingCountText, maybeCountText, invitedCountText) {
        mutableStateOf(listOf(attendingCountText, maybeCountText, invitedCountText).filterNotNull())
    }

    Column(
        modifier = modifier.clickableNoRipple { onClick(event) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXs),
            verticalAlignment = Alignment.Top
        ) {
            countTexts.forEachIndexed { i, text ->
                Text(
                    text = text,
                    color = VallelixTheme.colorScheme.textTertiary,
                    style = VallelixTheme.typography.textXsMedium,
                )

                // A dot follows every entry but the last, so two texts render as text, dot, text,
                // one text gets no dot, and an empty list leaves the row empty.
                if (i < countTexts.size - 1) {
                    Text(
                        text = stringResource(R.string.unicode_middle_dot),
                        color = VallelixTheme.colorScheme.textTertiary,
                        style = VallelixTheme.typography.textXsMedium,
                    )
                }
            }
        }

        // The spacer and avatar row appear only when showAvatars is true, which is not the
        // default.
        if (showAvatars) {
            Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingMd))

            AudienceAvatars(event)
        }
    }
}

@Composable
private fun AudienceAvatars(
    event: EventTileUiModel
) {
    // Read during composition and captured by the draw lambda below, which runs at draw time.
    val avatarContrastBorder = VallelixTheme.colorScheme.avatarContrastBorder
    // Negative spacing makes the avatars overlap; earlier ones are drawn on top
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(-VallelixTheme.spacing.spacingXs),
        verticalAlignment = Alignment.Top,
    ) {
        // Items keep their list order left to right; a Counter can appear anywhere in the list and
        // is drawn wherever it falls.
        event.audience.forEachIndexed { index, item ->
            when (item) {
                is AudienceItem.Counter -> {
                    AudienceCounter(item)
                }

                is AudienceItem.User -> {
                    Box(
                        modifier = Modifier
                            .zIndex((event.audience.size - index).toFloat())
                            .drawWithCache {
                                onDrawWithContent {
                                    drawContent()

                                    // For every response other than ATTEND, a filled circle in the
                                    // contrast-border color is painted after the avatar.
                                    // drawCircle defaults to the box centre and half its smaller
                                    // side, so the circle covers the whole avatar.
                                    if (item.status != HasEventModel.EventResponse.ATTEND) {
                                        drawCircle(color = avatarContrastBorder)
                                    }
                                }
                            },
                        contentAlignment = Alignment.TopStart,
                    ) {
                        Avatar(
                            imageUrl = item.avatar,
                            state = item.userState,
                            config = AvatarDefaults.config(size = UiSize.eventAudienceAvatarSize),
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun AudienceCounter(counter: AudienceItem.Counter) {
    // Clipped to a circle so the counter bubble matches the avatar shape at the same size.
    Box(
        modifier = Modifier
            .size(UiSize.eventAudienceAvatarSize)
            .clip(CircleShape)
            .background(VallelixTheme.colorScheme.avatarBg),
        contentAlignment = Alignment.Center,
    ) {
        // The count is formatted into the EVENT_AVATAR_LIST_EXTRA_COUNT string resource.
        Text(
            text = stringResource(R.string.EVENT_AVATAR_LIST_EXTRA_COUNT, counter.count),
            color = VallelixTheme.colorScheme.textSecondary,
            style = VallelixTheme.typography.textXsSemibold,
        )
    }
}

@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
    }
}
