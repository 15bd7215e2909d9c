/*
 * Renders a preview of each banner kind that BannerPreviewParameterProvider supplies, drawing the
 * matching banner composable at full width. Every banner gets fixed sample inputs: copy from the
 * app's string resources, drawables from its resources, and empty lambdas for every callback, so
 * taps in the preview do nothing.
 */
package com.vallelix.composable.library

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.PreviewParameter

import com.vallelix.composable.banner.DndBanner
import com.vallelix.composable.banner.FooterBanner
import com.vallelix.composable.banner.JourneysBanner
import com.vallelix.composable.banner.expandable.ExpandableBanner
import com.vallelix.feature.feed.banner.AutomaticTranslationBanner
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview

import nl.vallelix.g4sforyou.R

/**
 * Private, so it serves only as a design-time rendering and no screen calls it.
 */
@ThemePreview
@Composable
private fun Preview(@PreviewParameter(BannerPreviewParameterProvider::class) type: BannerPreviewType) {
    // Wrapping in the theme lets the banners read colours from VallelixTheme.colorScheme.
    VallelixTheme {
        // Each branch draws exactly one banner for its type, and every branch passes
        // Modifier.fillMaxWidth(), so the banners can be compared at the same width.
        when (type) {
            BannerPreviewType.ExpandableBanner -> {
                // Title and description are wrapped in AnnotatedString because that is the type
                // these parameters take here; no styled spans are added, so they show as plain
                // text.
                ExpandableBanner(
                    modifier = Modifier.fillMaxWidth(),
                    icon = painterResource(id = R.drawable.ic_copy_03),
                    title = AnnotatedString(stringResource(id = R.string.ANNOUNCEMENT_MAINTENANCE_ONGOING_TITLE)),
                    description = AnnotatedString(stringResource(id = R.string.ANNOUNCEMENT_MAINTENANCE_ONGOING)),
                    primaryCta = stringResource(id = R.string.LEARN_MORE),
                    secondaryCta = stringResource(id = R.string.DISMISS_BUTTON_TITLE),
                )
            }
            BannerPreviewType.DndBanner -> {
                // DndBanner and JourneysBanner get only a modifier and a no-op onEvent, so they
                // show whatever content they build for themselves.
                DndBanner(
                    modifier = Modifier.fillMaxWidth(),
                    onEvent = {},
                )
            }
            BannerPreviewType.JourneyBanner -> {
                JourneysBanner(
                    modifier = Modifier.fillMaxWidth(),
                    onEvent = {},
                )
            }
            BannerPreviewType.FooterBanner -> {
                // FooterBanner takes a plain String, not an AnnotatedString, filled here from a
                // string resource.
                FooterBanner(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.LOCKED_POST_BANNER),
                )
            }
            BannerPreviewType.ATBanner -> {
                // The selected language is a literal rather than a resource, and both tap
                // callbacks are no-ops.
                AutomaticTranslationBanner(
                    modifier = Modifier.fillMaxWidth(),
                    selectedLanguage = "English (UK)",
                    onLanguageSelectorTapped = {},
                    onShowOriginalTapped = {},
                )
            }
        }
    }
}
