package com.vallelix.util

import android.net.Uri
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.vallelix.util.ui.compose.TextFieldValueChanges
import java.util.UUID

object CommonUtils {

    /**
     * The user's name followed by the pronoun in parentheses, the pronoun drawn in
     * [inlineTextStyle]; a null or blank pronoun leaves the name alone.
     */
    fun buildUserNameAnnotatedString(name: String, pronoun: String?, inlineTextStyle: SpanStyle): AnnotatedString =
        buildAnnotatedString {
            append(name)
            if (!pronoun.isNullOrBlank()) {
                append(" ")
                withStyle(inlineTextStyle) { append("($pronoun)") }
            }
        }

    /** As above, with the pronoun drawn in the span part of a text style. */
    fun buildUserNameAnnotatedString(name: String, pronoun: String?, inlineTextStyle: TextStyle): AnnotatedString =
        buildUserNameAnnotatedString(name, pronoun, inlineTextStyle.toSpanStyle())

    /** A map search URI for a free-text location. */
    fun buildLocationUriString(location: String): String = "geo:0,0?q=" + Uri.encode(location)

    /** A new id for a message being composed, before the server gives it its own. */
    fun createComposerMessageEid(): String = UUID.randomUUID().toString()

    /**
     * The width-to-height ratio of a media item given its [height] and [width]; when either is
     * missing or not positive, the default image ratio.
     */
    fun getSafeRatio(height: Number?, width: Number?): Float {
        val h = height?.toFloat() ?: 0f
        val w = width?.toFloat() ?: 0f
        return if (h > 0f && w > 0f) w / h else UiSize.defaultImageAspectRatio
    }

    /**
     * The edit that turns [originalValue] into [modifiedValue]: the replaced span starts after
     * the common beginning of the two texts and ends before their common end.
     */
    fun getTextFieldValueChange(originalValue: String, modifiedValue: String): TextFieldValueChanges {
        val prefix = originalValue.commonPrefixWith(modifiedValue).length
        val maxSuffix = minOf(originalValue.length, modifiedValue.length) - prefix
        var suffix = 0
        while (suffix < maxSuffix &&
            originalValue[originalValue.length - 1 - suffix] == modifiedValue[modifiedValue.length - 1 - suffix]
        ) {
            suffix++
        }
        return TextFieldValueChanges(
            sequence = modifiedValue,
            start = prefix,
            count = modifiedValue.length - prefix - suffix,
        )
    }
}
