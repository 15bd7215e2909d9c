/*
 * Drives one message's options menu. loadData and onOptionSelected post actions to the interactor,
 * and stateReducer folds its results into MessageOptionsState. Loaded options replace the list.
 * Each other result becomes a OneShot event (an error, an option to carry out, or a confirmation
 * to show), with dialog strings taken from context so the UI can consume each event once. Plain
 * and retract confirmations share showConfirmation, while pins use showConfirmationWithDate, which
 * carries the pin's current end date.
 */
package com.vallelix.feature.options.message

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import com.vallelix.module.data.model.domain.OptionType
import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.rx.OneShot
import nl.vallelix.g4sforyou.R

/**
 * All events start empty; options stay in place until the next load replaces them.
 */
data class MessageOptionsState(
    val options: List<MessageOption> = emptyList(),
    val applyAction: OneShot<MessageOption> = OneShot.empty(),
    val showConfirmation: OneShot<Confirmation> = OneShot.empty(),
    val showConfirmationWithDate: OneShot<Confirmation> = OneShot.empty(),
    val error: OneShot<Throwable> = OneShot.empty(),
)

/** The options menu of one message (MessageOptionsDropdownMenu). */
class MessageOptionsViewModel(
    interactor: MessageOptionsInteractor,
    private val context: Context,
) : CoViewModel<MessageOptionAction, MessageOptionResult, MessageOptionsState>(interactor) {

    override fun getDefaultState(): MessageOptionsState = MessageOptionsState()

    /**
     * A newer result of the same kind overwrites the earlier event. The retract and pin
     * confirmations use fixed resource strings, including the button, whatever the option's own
     * text.
     */
    override fun stateReducer(): (MessageOptionsState, MessageOptionResult) -> MessageOptionsState = { state, result ->
        when (result) {
            is MessageOptionResult.LoadingSucceed -> state.copy(options = result.options)
            is MessageOptionResult.Error -> state.copy(error = OneShot(result.error))
            is MessageOptionResult.ApplyAction -> state.copy(applyAction = OneShot(result.option))
            is MessageOptionResult.Confirmation -> state.copy(showConfirmation = OneShot(confirmation(result.option)))
            is MessageOptionResult.RetractConfirmation -> state.copy(
                showConfirmation = OneShot(
                    Confirmation(
                        option = result.option,
                        text = Confirmation.Text(
                            title = context.getString(R.string.MESSAGE_OPTION_RETRACT_TITLE),
                            bodyTextAnnotatedString = AnnotatedString(context.getString(R.string.MESSAGE_OPTION_RETRACT_BODY)),
                            confirmationButtonText = context.getString(R.string.MESSAGE_OPTION_RETRACT_BUTTON),
                        ),
                    )
                )
            )
            is MessageOptionResult.ConfirmationWithDate -> state.copy(
                showConfirmationWithDate = OneShot(
                    Confirmation(
                        option = result.option,
                        text = Confirmation.Text(
                            title = context.getString(R.string.MESSAGE_OPTION_PIN_TITLE),
                            bodyTextAnnotatedString = AnnotatedString(context.getString(R.string.MESSAGE_OPTION_PIN_BODY)),
                            confirmationButtonText = context.getString(R.string.MESSAGE_OPTION_PIN),
                        ),
                        date = result.date,
                    )
                )
            )
        }
    }

    /** Loads the options of [messageEid] without [additionalMenuOptions] (OptionType ordinals the screen offers itself). */
    fun loadData(messageEid: String, additionalMenuOptions: IntArray) {
        // The screen's own options are passed as the list to leave out. LoadData compares arrays
        // by content, so two equal arrays make equal actions.
        postAction(MessageOptionAction.LoadData(messageEid, additionalMenuOptions))
    }

    fun onOptionSelected(option: MessageOption) {
        // The interactor answers with ApplyAction or with a confirmation result.
        postAction(MessageOptionAction.CheckOption(option))
    }

    private fun confirmation(option: MessageOption): Confirmation {
        // DELETE and UNPIN get their own title and body. Any other type gets the generic title and
        // no body id, which becomes an empty body.
        val (title, body) = when (option.optionType) {
            OptionType.DELETE -> R.string.MESSAGE_OPTION_DELETE_TITLE to R.string.MESSAGE_OPTION_DELETE_BODY
            OptionType.UNPIN -> R.string.MESSAGE_OPTION_UNPIN_TITLE to R.string.MESSAGE_OPTION_UNPIN_BODY
            else -> R.string.MESSAGE_OPTION_CONFIRM_TITLE to null
        }
        // The confirm button reuses the option's menu text, so a delete entry's label also labels
        // its confirm button.
        return Confirmation(
            option = option,
            text = Confirmation.Text(
                title = context.getString(title),
                bodyTextAnnotatedString = AnnotatedString(body?.let(context::getString).orEmpty()),
                confirmationButtonText = option.text,
            ),
        )
    }
}
