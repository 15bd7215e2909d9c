package com.vallelix.feature.mentions

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.vallelix.feature.compose.message.UserSuggestions
import com.vallelix.module.data.model.domain.MentionModel
import com.vallelix.ui.models.UserUiModel

/**
 * Mentions in a body are written as "@" followed by the mentioned name; the [MentionModel]s of a
 * body say whom each such name stands for.
 */
object MentionsHelper {
    private const val MENTION_TAG = "mention"
    private const val MENTION_PREFIX = "@"

    fun mentionText(name: String): String = MENTION_PREFIX + name

    /** Where each mention's "@name" occurs in [text], with the mention it belongs to. */
    fun findMentionRanges(text: String, mentions: List<MentionModel>): List<Pair<MentionModel, IntRange>> =
        mentions.distinct().flatMap { mention ->
            val token = mentionText(mention.name)
            generateSequence(text.indexOf(token).takeIf { it >= 0 }) { previous ->
                text.indexOf(token, previous + token.length).takeIf { it >= 0 }
            }.map { start -> mention to (start until start + token.length) }.toList()
        }

    /** Styles every mention of [mentions] in the builder's text and tags it with the user's eid. */
    fun addUserMentionAnnotations(builder: AnnotatedString.Builder, mentions: List<MentionModel>, spanStyle: SpanStyle) {
        val text = builder.toAnnotatedString().text
        findMentionRanges(text, mentions).forEach { (mention, range) ->
            builder.addStyle(spanStyle, range.first, range.last + 1)
            builder.addStringAnnotation(MENTION_TAG, mention.eid, range.first, range.last + 1)
        }
    }

    /** The eid of the user mentioned at [offset], or null. */
    fun getMention(annotatedString: AnnotatedString, offset: Int): String? =
        annotatedString.getStringAnnotations(MENTION_TAG, offset, offset).firstOrNull()?.item

    /** The mentions whose "@name" is still whole in [newText] after an edit of [oldText]. */
    fun updateMentions(currentMentions: List<MentionModel>, oldText: String, newText: String): List<MentionModel> {
        if (oldText == newText) return currentMentions
        return currentMentions.filter { newText.contains(mentionText(it.name)) }
    }

    /** Puts the mention of the person at the start of the text (a reply to them). */
    fun addMentionToStart(
        personEid: String?,
        personName: String,
        currentText: TextFieldValue,
        currentMentions: List<MentionModel>,
    ): Pair<TextFieldValue, List<MentionModel>> {
        val prefix = mentionText(personName) + " "
        val newText = TextFieldValue(
            text = prefix + currentText.text,
            selection = TextRange(prefix.length + currentText.selection.end),
        )
        val mentions = if (personEid == null) currentMentions else addMention(currentMentions, MentionModel(personEid, personName))
        return newText to mentions
    }

    /** Replaces the typed "@query" of [userSuggestions] by the chosen user's mention. */
    fun handleUserMentionItemClick(
        userSuggestions: UserSuggestions,
        userMention: UserUiModel,
        currentText: TextFieldValue,
        currentMentions: List<MentionModel>,
    ): Pair<TextFieldValue, List<MentionModel>> {
        val text = currentText.text
        val start = userSuggestions.start.coerceIn(0, text.length)
        val end = userSuggestions.end.coerceIn(start, text.length)
        val inserted = mentionText(userMention.name) + " "
        val newText = TextFieldValue(
            text = text.replaceRange(start, end, inserted),
            selection = TextRange(start + inserted.length),
        )
        return newText to addMention(currentMentions, MentionModel(userMention.eid, userMention.name))
    }

    private fun addMention(mentions: List<MentionModel>, mention: MentionModel): List<MentionModel> =
        if (mentions.contains(mention)) mentions else mentions + mention
}
