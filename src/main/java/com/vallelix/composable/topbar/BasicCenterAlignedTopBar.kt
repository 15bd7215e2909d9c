/*
 * Draws a full-width top bar on a Surface filled with containerColor. A back button sits at the
 * left and the title is centered in the middle. The right holds either the given actions or an
 * empty spacer. The row keeps clear of system bars using the top-app-bar window insets, then adds
 * the shared horizontal padding.
 */
package com.vallelix.composable.topbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.vallelix.composable.button.NavigationBackButton
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.UiSize
import com.vallelix.util.annotation.ThemePreview

@Composable
fun BasicCenterAlignedTopBar(
    containerColor: Color = VallelixTheme.colorScheme.bgPrimaryAlt,
    title: @Composable () -> Unit = {},
    actions: @Composable (() -> Unit)? = null,
    onBackClick: () -> Unit = { }
) {
    Surface(
        color = containerColor
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsPadding(TopAppBarDefaults.windowInsets)
                .padding(horizontal = UiSize.topAppBarHorizontalPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The back button is always drawn, even with the default no-op onBackClick.
            NavigationBackButton(onClick = onBackClick)
            // weight(1f) gives the box all width left over after the back button and the trailing
            // content. The title is therefore centered between those two, not on the screen,
            // unless both sides are equally wide.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                title.invoke()
            }
            // Actions wider than the back button push the title's center to the left.
            if (actions != null) {
                actions.invoke()
            } else {
                // Spacer is needed to center the title
                Spacer(
                    Modifier.defaultMinSize(
                        minWidth = LocalMinimumInteractiveComponentSize.current
                    )
                )
            }
        }
    }
}

@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        // The empty trailing lambda binds to onBackClick, the last parameter. The preview
        // therefore passes no actions and shows the spacer branch.
        BasicCenterAlignedTopBar(title = {
            Text(text = "Sounds")
        }) {
        }
    }
}
