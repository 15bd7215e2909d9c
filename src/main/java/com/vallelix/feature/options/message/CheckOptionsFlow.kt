/*
 * Turns one CheckOption action into exactly one MessageOptionResult, emitted into the collector
 * the operator is invoked on. Delete and pin cases are delegated to the interactor, whose returned
 * result is emitted unchanged; all other option types are resolved here from the option type and,
 * for edits, from the message type.
 */
package com.vallelix.feature.options.message

import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.OptionType

import kotlinx.coroutines.flow.FlowCollector

// Decides whether the chosen option needs a confirmation first or can be applied right away.
internal class CheckOptionsFlow(
    private val action: MessageOptionAction.CheckOption,
    private val interactor: MessageOptionsInteractor
) {

    suspend operator fun FlowCollector<MessageOptionResult>.invoke() {
        emit(
            when (action.option.optionType) {
                OptionType.DELETE -> {
                    interactor.deleteConfirmation(action.option)
                }

                // Each of these types yields a plain Confirmation wrapping the option model.
                OptionType.CANCEL_EVENT,
                OptionType.UNPIN,
                OptionType.BLOCK_USER,
                OptionType.REPORT_USER,
                OptionType.REPORT_MESSAGE,
                OptionType.BLOCK_MESSAGE -> {
                    MessageOptionResult.Confirmation(action.option.toModel())
                }

                OptionType.PIN -> {
                    interactor.checkPinnedMessage(action.option)
                }

                OptionType.UN_VOTE -> {
                    // Retracting a vote uses its own confirmation result rather than the generic
                    // Confirmation.
                    MessageOptionResult.RetractConfirmation(action.option.toModel())
                }

                OptionType.END_POLL, OptionType.REACTIVATE_POLL -> {
                    MessageOptionResult.Confirmation(action.option.toModel())
                }

                OptionType.EDIT -> {
                    // Editing a poll needs confirmation, while editing any other message type is
                    // applied directly.
                    if (action.option.messageType == MessageModel.Type.POLL) {
                        MessageOptionResult.Confirmation(action.option.toModel())
                    } else {
                        MessageOptionResult.ApplyAction(action.option.toModel())
                    }
                }

                else -> MessageOptionResult.ApplyAction(action.option.toModel())
            }
        )
    }
}
