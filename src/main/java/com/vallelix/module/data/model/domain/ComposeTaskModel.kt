package com.vallelix.module.data.model.domain

/**
 * A task being written: its title, its text (plain [body], formatted [markdownBody]), tags,
 * recipients ([numRecipients] in all), kind and due date as chosen ([dueDate], already formatted).
 */
data class ComposeTaskModel(
    val title: String,
    val body: String,
    val markdownBody: String,
    val tags: List<TagModel>,
    val recipients: List<RecipientModel>,
    val numRecipients: Int,
    val taskType: HasTaskModel.Type,
    val dueDate: String?,
)
