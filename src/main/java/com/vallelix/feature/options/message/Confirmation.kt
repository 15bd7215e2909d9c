package com.vallelix.feature.options.message

import androidx.compose.ui.text.AnnotatedString
import java.time.ZonedDateTime

/**
 * A question asked before an [option] is carried out, with its [text]; [date] is the end date a
 * pin already has (the confirmation with date starts from it).
 */
data class Confirmation(
    val option: MessageOption = MessageOption(),
    val text: Text = Text(),
    val date: ZonedDateTime? = null,
) {
    data class Text(
        val title: String = "",
        val bodyTextAnnotatedString: AnnotatedString = AnnotatedString(""),
        val confirmationButtonText: String = "",
    )
}
