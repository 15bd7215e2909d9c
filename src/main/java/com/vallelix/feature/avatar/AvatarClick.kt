/*
 * Routes an avatar click to the user or group click handler, chosen by the action's parent type,
 * passing along the collector and parent id.
 */
package com.vallelix.feature.avatar

import kotlinx.coroutines.flow.FlowCollector

suspend inline fun AvatarImageOptionsInteractorDelegate.avatarClick(action: AvatarImageOptionsAction.OnAvatarClick, collector: FlowCollector<AvatarImageOptionsResult>) {
    when (action.parentType) {
        AvatarParentType.USER -> userAvatarClick(collector, action.parentEid)
        AvatarParentType.GROUP -> groupAvatarClick(collector, action.parentEid)
    }
}
