/*
 * Places the shared EmptyState illustration, title and description at the top centre of a box
 * padded by the caller's content padding.
 */
package com.vallelix.feature.featured

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.vallelix.composable.EmptyState
import nl.vallelix.g4sforyou.R

/** What the featured tab shows when it has neither links nor files. */
@Composable
fun FeaturedListEmpty(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
) {
    // contentPadding becomes plain padding on the box, so the insets the caller's list would have
    // kept stay in place when this state replaces it. TopCenter keeps the state near the top
    // rather than vertically centred.
    Box(modifier = modifier.padding(contentPadding), contentAlignment = Alignment.TopCenter) {
        EmptyState(
            image = painterResource(R.drawable.image_featured_empty),
            title = stringResource(R.string.FEATURED_EMPTY_TITLE),
            description = stringResource(R.string.FEATURED_EMPTY_DESCRIPTION),
        )
    }
}
