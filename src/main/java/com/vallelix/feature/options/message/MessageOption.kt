package com.vallelix.feature.options.message

import androidx.annotation.DrawableRes
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.OptionType

/**
 * An entry of a message's options menu: the option [optionType] on [messageEid] (of [messageType],
 * written by [authorEid]) with the [text], [textSecondary] and icon the menu shows; a terminal
 * option (delete, report, block) is drawn in the error colour.
 */
data class MessageOption(
    val optionType: OptionType = OptionType.EDIT,
    val messageEid: String = "",
    val messageType: MessageModel.Type = MessageModel.Type.UPDATE,
    val authorEid: String? = null,
    val text: String = "",
    val textSecondary: String? = null,
    @DrawableRes val iconResId: Int = 0,
    val isTerminalOption: Boolean = false,
) {
    /** The option as the results carry it (the menu's texts are not needed past the choice). */
    fun toModel(): MessageOption = copy(textSecondary = null)
}
