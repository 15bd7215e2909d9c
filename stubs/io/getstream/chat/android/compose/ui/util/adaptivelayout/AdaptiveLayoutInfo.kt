// Stand-in for Stream Chat for Android's AdaptiveLayoutInfo
// (io.getstream.chat.android.compose.ui.util.adaptivelayout), which no registry serves.
package io.getstream.chat.android.compose.ui.util.adaptivelayout

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

public object AdaptiveLayoutInfo {
    /** Whether the window is narrow enough (under 600dp) to show one pane only. */
    @Composable
    public fun singlePaneWindow(): Boolean = LocalConfiguration.current.screenWidthDp < 600
}
