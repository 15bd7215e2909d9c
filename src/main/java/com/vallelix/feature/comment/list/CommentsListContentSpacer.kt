/*
 * Wraps another composable as a lazy-list item lambda that draws it and then a medium-height
 * spacer below it.
 */
package com.vallelix.feature.comment.list

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vallelix.ui.compose.theme.VallelixTheme

private class CommentsListContentSpacer(
    val parent: @Composable () -> Unit
) : (@Composable LazyItemScope.() -> Unit) {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The wrapped content renders first, so the gap falls beneath it rather than above.
        parent()
        Spacer(Modifier.height(VallelixTheme.spacing.spacingMd))
    }
}
