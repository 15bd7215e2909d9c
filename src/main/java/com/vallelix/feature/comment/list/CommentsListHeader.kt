package com.vallelix.feature.comment.list

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vallelix.ui.compose.theme.VallelixTheme

/** The list's first item: the item the comments are about, then a medium gap. */
@Composable
fun CommentsListHeader(parent: @Composable () -> Unit) {
    parent()
    Spacer(Modifier.height(VallelixTheme.spacing.spacingMd))
}
