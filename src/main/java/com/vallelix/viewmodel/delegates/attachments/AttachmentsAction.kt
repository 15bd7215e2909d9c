package com.vallelix.viewmodel.delegates.attachments

import com.vallelix.viewmodel.rx.Action

/** What a user does with the links and attachments in a message's body. */
sealed class AttachmentsAction : Action {
    data class HandleUrlClick(val url: String) : AttachmentsAction()
}
