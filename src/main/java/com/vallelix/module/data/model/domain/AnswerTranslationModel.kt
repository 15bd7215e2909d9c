package com.vallelix.module.data.model.domain

/**
 * The translated text of one poll answer.
 */
data class AnswerTranslationModel(
    val eid: String,
    val answer: String,
)
