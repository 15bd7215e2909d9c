/*
 * Renders a scrollable placeholder list that stands in for a feed when a TimelineRestriction
 * applies, with an optional header item above the message. FeedListRestricted reads the profile
 * redesign flag from the app config as Compose state, uses it together with the restriction to
 * decide whether an illustration appears, and passes both values to FeedListRestrictedText, which
 * chooses the title and subtitle. Because the image and the texts depend on the same two inputs, a
 * change in either one updates them together. A themed preview renders the Unrestricted case.
 */
package com.vallelix.feature.feed.list

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview
import com.vallelix.util.compositionlocal.LocalAppConfig
import com.vallelix.viewmodel.timeline.TimelineRestriction

import nl.vallelix.g4sforyou.R

@Composable
fun FeedListRestricted(
    modifier: Modifier,
    timelineRestriction: TimelineRestriction,
    state: LazyListState = rememberLazyListState(),
    values: PaddingValues = PaddingValues(),
    header: (@Composable () -> Unit)? = null
) {
    // The flag starts as false until the config flow emits. On the first frames an anonymized
    // profile can therefore show the pre-redesign image and texts.
    val isProfileRedesignEnabled by LocalAppConfig.current.isProfileRedesignEnabled().collectAsState(false)
    // The image is hidden for inaccessible groups and for anonymized profiles in the redesigned profile
    val isShowImage by rememberSaveable(timelineRestriction, isProfileRedesignEnabled) {
        // Keying rememberSaveable on both inputs recomputes the value whenever either changes. For
        // example, AnonymizedProfile with the flag true gives false, the same restriction with the
        // flag false gives true, and Unrestricted gives true.
        mutableStateOf(
            !(timelineRestriction == TimelineRestriction.AnonymizedProfile && isProfileRedesignEnabled) &&
                timelineRestriction != TimelineRestriction.InaccessibleGroup
        )
    }

    LazyColumn(
        modifier = modifier,
        state = state,
        contentPadding = values,
        verticalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingMd),
    ) {
        // The header becomes its own first item, so it scrolls with the message and receives the
        // list's spacing.
        header?.let {
            item {
                header()
            }
        }

        item {
            Column(
                modifier = Modifier.fillMaxWidth()
                    .padding(
                        horizontal = VallelixTheme.spacing.spacing3Xl,
                        vertical = VallelixTheme.spacing.spacing6Xl
                    ),
                verticalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXl),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (isShowImage) {
                    Image(
                        painter = if (timelineRestriction ==
                            TimelineRestriction.BlockedForExternalUser
                        ) {
                            painterResource(R.drawable.image_feed_restricted)
                        } else {
                            painterResource(R.drawable.image_feed_empty)
                        },
                        contentDescription = null,
                        modifier = Modifier.size(94.dp)
                    )
                }
                FeedListRestrictedText(
                    restriction = timelineRestriction,
                    isProfileRedesignEnabled = isProfileRedesignEnabled
                )
            }
        }
    }
}

@Composable
private fun FeedListRestrictedText(restriction: TimelineRestriction, isProfileRedesignEnabled: Boolean) {
    val title = when (restriction) {
        // When the redesign is on, an anonymized profile gets an empty title and no image. Both
        // Text elements are still composed, so the column keeps its padding and spacing.
        TimelineRestriction.AnonymizedProfile -> if (isProfileRedesignEnabled) "" else stringResource(R.string.PROFILE_NO_ACCESS_ANONYMIZED_USER_TITLE)
        TimelineRestriction.BlockedForExternalUser -> stringResource(R.string.PROFILE_NO_ACCESS_TITLE)
        // InaccessibleGroup also hides the image, so together with these empty strings its block
        // shows nothing.
        TimelineRestriction.InaccessibleGroup,
        TimelineRestriction.Unrestricted -> ""
    }
    // This mapping mirrors the title mapping and has no else branch. Any new TimelineRestriction
    // value must therefore be added to both.
    val subtitle = when (restriction) {
        TimelineRestriction.AnonymizedProfile -> if (isProfileRedesignEnabled) "" else stringResource(R.string.PROFILE_NO_ACCESS_ANONYMIZED_USER_TEXT)
        TimelineRestriction.BlockedForExternalUser -> stringResource(R.string.PROFILE_NO_ACCESS_TEXT)
        TimelineRestriction.InaccessibleGroup,
        TimelineRestriction.Unrestricted -> ""
    }

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXs)
    ) {
        Text(
            text = title,
            color = VallelixTheme.colorScheme.textPrimary,
            textAlign = TextAlign.Center,
            style = VallelixTheme.typography.textLgSemibold
        )
        Text(
            text = subtitle,
            color = VallelixTheme.colorScheme.textSecondary,
            textAlign = TextAlign.Center,
            style = VallelixTheme.typography.textXsRegular
        )
    }
}

@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        // This case shows the empty-feed image above a blank title and subtitle.
        FeedListRestricted(modifier = Modifier, TimelineRestriction.Unrestricted)
    }
}
