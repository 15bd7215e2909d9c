/*
 * Builds the conversation thread's top bar: a Material 3 TopAppBar wrapped in a Surface that
 * supplies the shadow. The title delegates to ToolbarTitle with the thread state and onTitleClick,
 * and the back arrow calls onNavigateUp. An overflow icon calling onOptionsClick is added only
 * when the thread is not read-only.
 */
package com.vallelix.feature.conversations.thread

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.vallelix.util.compose.NetworkColorsComposableUtils

import nl.vallelix.g4sforyou.R

@Suppress("LongParameterList")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ConversationThreadSurfaceContent(
    state: ConversationThreadState,
    onTitleClick: () -> Unit,
    onNavigateUp: () -> Unit,
    isReadOnly: Boolean,
    onOptionsClick: () -> Unit
) {
    // The 4 dp shadowElevation on this wrapping Surface is what gives the bar its shadow.
    Surface(shadowElevation = 4.dp) {
        // Insets are limited to the top and horizontal safe-drawing sides, so the bar pads itself
        // below the status bar and around side cutouts but ignores the bottom inset. The container
        // colour comes from NetworkColorsComposableUtils.toolbarBgColor.
        TopAppBar(
            title = { ToolbarTitle(state, onTitleClick) },
            navigationIcon = {
                IconButton(
                    onClick = onNavigateUp,
                    content = {
                        Icon(
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = stringResource(id = R.string.TOOLTIP_NAVIGATE_BACK)
                        )
                    }
                )
            },
            actions = {
                if (!isReadOnly) {
                    // Read-only threads get an empty actions slot, so they have no options entry
                    // point.
                    IconButton(
                        onClick = onOptionsClick,
                        content = {
                            Icon(
                                imageVector = Icons.Default.MoreVert,
                                contentDescription = null
                            )
                        }
                    )
                }
            },
            windowInsets = WindowInsets.safeDrawing.only(WindowInsetsSides.Top + WindowInsetsSides.Horizontal),
            colors = TopAppBarDefaults.topAppBarColors(containerColor = NetworkColorsComposableUtils.toolbarBgColor)
        )
    }
}
