package com.vallelix.ui.models

import com.vallelix.module.data.model.domain.MessageModel

/**
 * A message the user can react to.
 */
interface Reactable {
    val eid: String
    val type: MessageModel.Type
    val reactions: Reactions
}
