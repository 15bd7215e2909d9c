/*
 * Builds a ComposerBarConfig with every optional item turned on unless the caller turns it off.
 */
package com.vallelix.composable.composer

object ComposerBarDefaults {

    fun config(
        isSupportRichText: Boolean = true,
        isSupportMentions: Boolean = true,
        isSupportGif: Boolean = true,
    ) = ComposerBarConfig(
        isSupportRichText = isSupportRichText,
        isSupportMentions = isSupportMentions,
        isSupportGif = isSupportGif,
    )
}
