package com.vallelix.module.data.model.domain

/**
 * A translation of a message (or page) into the user's language. [contentHash] is taken from the
 * original content when translated, so a changed original makes the translation stale.
 */
data class TranslationModel(
    val eid: String,
    val body: String,
    val title: String?,
    val parentEid: String? = null,
    val parentCommentEid: String? = null,
    val answers: List<AnswerTranslationModel> = emptyList(),
    val mentions: List<MentionModel> = emptyList(),
    val contentHash: String? = null,
)
