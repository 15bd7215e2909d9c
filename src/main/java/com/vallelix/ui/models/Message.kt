package com.vallelix.ui.models

import com.vallelix.module.data.model.domain.MessageModel

/**
 * A message (update, news, event, poll, comment, ...) shown on a screen.
 */
interface Message {
    val eid: String
    val type: MessageModel.Type
}
