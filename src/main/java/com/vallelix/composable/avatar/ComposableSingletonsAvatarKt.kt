/*
 * Holds two fixed composable lambdas that each render Avatar for a user with DND off and a border
 * on. They differ only in status and size, and neither reacts to a tap.
 */
package com.vallelix.composable.avatar

import androidx.compose.runtime.Composable
import com.vallelix.ui.models.StatusUiModel
import com.vallelix.ui.models.UserOnlineStatusUiModel
import com.vallelix.util.UiSize

object `ComposableSingletons$AvatarKt` {
    /**
     * Online status at the expanded profile avatar size. The empty onClick means a tap has no
     * effect.
     */
    internal val `lambda$1944722595`: @Composable () -> Unit = {
        Avatar(
            imageUrl = "https://example.com/avatar.jpg",
            model = UserOnlineStatusUiModel(
                isDndEnabled = false,
                status = StatusUiModel.Online
            ),
            config = AvatarDefaults.config(
                size = UiSize.profileAvatarExpandedSize,
                border = true,
            ),
            onClick = {},
        )
    }

    /**
     * Uses an Idle status built with no arguments and keeps every other input the same as the
     * lambda above.
     */
    internal val `lambda$1737070959`: @Composable () -> Unit = {
        Avatar(
            imageUrl = "https://example.com/avatar.jpg",
            model = UserOnlineStatusUiModel(
                isDndEnabled = false,
                status = StatusUiModel.Idle()
            ),
            // Default size, only the border is set
            config = AvatarDefaults.config(
                border = true,
            ),
            onClick = {},
        )
    }
}
