/*
 * Caches one composable lambda that renders a NEWS-type ComposerCoverImage with a null first
 * argument.
 */
package com.vallelix.composable.composer.coverimage

import androidx.compose.runtime.Composable

internal object ComposableSingletonsComposerCoverImageKt {
    internal val `lambda$712681228`: @Composable (() -> Unit) = {
        ComposerCoverImage(null, ComposerCoverType.NEWS)
    }
}
