/*
 * Shows the more menu tab as a full-size screen on the primary background, with the scaffold's
 * padding applied inside it.
 */
package com.vallelix.feature.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import com.vallelix.feature.menu.MoreMenuScreen
import com.vallelix.ui.compose.theme.VallelixTheme

internal class MoreMenuContent(
    private val paddingValues: PaddingValues,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        // The background comes before the padding, so the colour also fills the padded area while
        // the menu content stays inside it.
        MoreMenuScreen(
            Modifier
                .fillMaxSize()
                .background(VallelixTheme.colorScheme.bgPrimary)
                .padding(paddingValues),
        )
    }
}
