/*
 * Chooses what the profile screen shows when it has no content: a loading skeleton while isLoading
 * is true, otherwise a failure view that offers a retry. In both cases the back action sends
 * CloseScreen through onNavigateTo.
 */
package com.vallelix.feature.profile.composables

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.LayoutDirection

import com.vallelix.ui.navigation.CloseScreen
import com.vallelix.ui.navigation.NavigateTo

@Composable
fun ProfileEmptyContent(
    isLoading: Boolean,
    paddingValues: PaddingValues,
    layoutDirection: LayoutDirection,
    onNavigateTo: (NavigateTo) -> Unit,
    onRetry: () -> Unit,
) {
    if (isLoading) {
        // Only the start, end and bottom insets are applied here, so the loading view is not
        // padded at the top. layoutDirection decides which side counts as start: in right-to-left
        // layouts, start is the right edge.
        ProfileLoading(
            modifier = Modifier.fillMaxSize().padding(
                start = paddingValues.calculateStartPadding(layoutDirection),
                end = paddingValues.calculateEndPadding(layoutDirection),
                bottom = paddingValues.calculateBottomPadding(),
            ),
            onBackClick = remember(onNavigateTo) { { onNavigateTo(CloseScreen) } },
        )
    } else {
        // The failure view receives all of paddingValues, including the top.
        // remember(onNavigateTo) keeps the same back lambda across recompositions until
        // onNavigateTo changes.
        ProfileFailedToLoad(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            onBackClick = remember(onNavigateTo) { { onNavigateTo(CloseScreen) } },
            onRetryClick = onRetry,
        )
    }
}
