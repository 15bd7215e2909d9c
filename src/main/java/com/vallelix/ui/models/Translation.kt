package com.vallelix.ui.models

import com.vallelix.module.data.model.domain.MentionModel

/**
 * The translated title and body of a message or page, with the mentions in the translated body.
 */
data class Translation(
    val title: String?,
    val body: String,
    val mentions: List<MentionModel> = emptyList(),
)
