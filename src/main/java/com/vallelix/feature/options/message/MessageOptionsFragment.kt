package com.vallelix.feature.options.message

import com.vallelix.module.data.model.domain.OptionType
import java.time.LocalDateTime

/**
 * The options menu of a message. Its listener gets the chosen option as [ActionsListener.ActionData]
 * and carries it out (MessageActionsViewModelDelegate.applyMessageAction).
 */
class MessageOptionsFragment {

    interface ActionsListener {

        /**
         * The option [optionType] chosen on the message [messageEid] (of the legacy type name
         * [attachmentId], written by [authorEid]); [selectedDateTime] is the end date picked for a pin.
         */
        data class ActionData(
            val optionType: OptionType,
            val messageEid: String,
            val attachmentId: String? = null,
            val authorEid: String? = null,
            val selectedDateTime: LocalDateTime? = null,
        )
    }
}
