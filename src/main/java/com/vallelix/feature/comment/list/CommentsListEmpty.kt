/*
 * Shows the placeholder for a comment list with no comments: a full-width EmptyState on the
 * theme's primary background, with an image, a title and a description taken from resources.
 */
package com.vallelix.feature.comment.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.vallelix.composable.EmptyState
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview

import nl.vallelix.g4sforyou.R

/**
 * Takes no parameters, because all content comes from resources and the theme; callers only decide
 * where it is placed.
 */
@Composable
fun CommentsListEmpty() {
    EmptyState(
        modifier = Modifier.fillMaxWidth().background(VallelixTheme.colorScheme.bgPrimary),
        image = painterResource(R.drawable.image_empty_comments),
        title = stringResource(id = R.string.NO_COMMENTS_YET_TITLE),
        description = stringResource(id = R.string.NO_COMMENTS_YET_DESCRIPTION),
    )
}

@Composable
@ThemePreview
private fun Preview() {
    // Wrapped in VallelixTheme so the VallelixTheme.colorScheme lookup inside has a theme to resolve
    // against.
    VallelixTheme {
        CommentsListEmpty()
    }
}
