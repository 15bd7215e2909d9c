package com.vallelix.composable.composer

import androidx.compose.runtime.Immutable

/** Which optional items of the [ComposerBar] are offered: text formatting, mentions and GIFs. */
@Immutable
data class ComposerBarConfig(
    val isSupportRichText: Boolean,
    val isSupportMentions: Boolean,
    val isSupportGif: Boolean,
)
