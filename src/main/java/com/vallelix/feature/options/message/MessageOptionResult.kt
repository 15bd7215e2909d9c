package com.vallelix.feature.options.message

import com.vallelix.viewmodel.rx.Result
import java.time.ZonedDateTime

sealed class MessageOptionResult : Result {

    data class LoadingSucceed(val options: List<MessageOption>) : MessageOptionResult()

    data class Error(val error: Throwable) : MessageOptionResult()

    /** [option] is carried out at once. */
    data class ApplyAction(val option: MessageOption) : MessageOptionResult()

    /** [option] needs a yes from the user first. */
    data class Confirmation(val option: MessageOption) : MessageOptionResult()

    /** Taking back a vote needs a yes from the user first. */
    data class RetractConfirmation(val option: MessageOption) : MessageOptionResult()

    /** A pin asks for its end date ([date]: the end the pin already has). */
    data class ConfirmationWithDate(val option: MessageOption, val date: ZonedDateTime?) : MessageOptionResult()
}
