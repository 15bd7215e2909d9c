package com.vallelix.composable.library

import com.vallelix.composable.button.ButtonSize

/** The buttons shown in the buttons library preview. */
internal sealed class ButtonPreviewType {
    data class PrimaryDefault(val size: ButtonSize) : ButtonPreviewType()
    data class PrimaryWithIcon(val size: ButtonSize) : ButtonPreviewType()
    data class SecondaryDefault(val size: ButtonSize) : ButtonPreviewType()
    data class SecondaryWithIcon(val size: ButtonSize) : ButtonPreviewType()
    data class TertiaryDefault(
        val destructive: Boolean,
        val enabled: Boolean,
        val hasLeftIcon: Boolean = true,
        val hasRightIcon: Boolean = false,
    ) : ButtonPreviewType()
}

/** The provider of the buttons library preview under the name the preview uses. */
internal typealias ButtonsPreviewParameterProvider = ButtonPreviewParameterProvider

/** The banners shown in the banners library preview. */
internal enum class BannerPreviewType { ExpandableBanner, DndBanner, JourneyBanner, FooterBanner, ATBanner }

/** The feed items shown in the feed item library preview. */
internal enum class FeedItemPreviewType { Update, News, NewsDetailType, Event, Poll }

/** The feed item parts shown in the feed components library preview. */
internal enum class FeedComponentPreviewType { FeedInteractions, FeedItemHeader, Attachments }

/** The top bars shown in the top bars library preview. */
internal enum class TopBarType { MainTopBar, DetailsTopBar, CenterAlignedTopBar, EventDetailsTopBar, ComposerTopBar, ProfileTopBar }
