// Stand-in for Stream Chat for Android's compose state (io.getstream.chat.android.compose.state),
// which no registry serves.
package io.getstream.chat.android.compose.state

import androidx.compose.ui.Alignment

/** Where an avatar's online indicator sits. */
public enum class OnlineIndicatorAlignment(public val alignment: Alignment) {
    TopEnd(Alignment.TopEnd),
    BottomEnd(Alignment.BottomEnd),
    TopStart(Alignment.TopStart),
    BottomStart(Alignment.BottomStart),
}
