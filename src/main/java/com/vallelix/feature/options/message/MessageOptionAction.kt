package com.vallelix.feature.options.message

import com.vallelix.viewmodel.rx.Action

sealed class MessageOptionAction : Action {

    /** Loads the options of [messageEid], leaving out [ignoringOptions] (OptionType ordinals). */
    data class LoadData(val messageEid: String, val ignoringOptions: IntArray) : MessageOptionAction() {
        override fun equals(other: Any?): Boolean =
            other is LoadData && other.messageEid == messageEid && other.ignoringOptions.contentEquals(ignoringOptions)

        override fun hashCode(): Int = 31 * messageEid.hashCode() + ignoringOptions.contentHashCode()
    }

    /** The user chose [option]: ask first or carry it out. */
    data class CheckOption(val option: MessageOption) : MessageOptionAction()

    /** Asks for the end date of a pin of [option]'s message. */
    data class ConfigurePin(val option: MessageOption) : MessageOptionAction()
}
