package com.vallelix.module.data.model.domain

/**
 * A message that can carry the machine translation the API sent with it (automatic translation).
 */
interface HasAutoTranslationModel : MessageModel {
    val autoTranslation: AutoTranslation?

    /**
     * The translated [title] and [body], from [originalLanguageCode] into [translationLanguageCode].
     */
    data class AutoTranslation(
        val title: String?,
        val body: String?,
        val originalLanguageCode: String?,
        val translationLanguageCode: String?,
    )
}
