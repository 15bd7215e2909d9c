package com.vallelix.feature.feed.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vallelix.module.data.model.domain.GroupType
import com.vallelix.ui.models.GroupMembershipTileUiModel
import com.vallelix.ui.models.MembershipType

/**
 * Composable singleton objects for GroupMembershipFeedItem component
 */
@Suppress("ktlint")
internal object `ComposableSingletons$GroupMembershipFeedItemKt` {
    // Full-width sample of a private group the user can join.
    @Suppress("ktlint")
    internal val `lambda$805920461`: @Composable (() -> Unit) = {
        GroupMembershipFeedItem(
            Modifier.fillMaxWidth(),
            GroupMembershipTileUiModel(
                "groupEid",
                GroupType.PRIVATE,
                true,
                MembershipType.JOIN_GROUP
            )
        )
    }
}
