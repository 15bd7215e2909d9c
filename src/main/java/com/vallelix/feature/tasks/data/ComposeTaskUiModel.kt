package com.vallelix.feature.tasks.data

/**
 * A task being written, as the task composer shows it: title and text, tags, the due date (and
 * whether its section shows), the recipients (the first one's eid, all names, avatars or a count
 * badge) and the task's kind.
 */
data class ComposeTaskUiModel(
    val bodyTextTitle: String,
    val bodyTextMessage: String,
    val tagText: String,
    val shouldShowDueDateSection: Boolean,
    val shouldShowTagsSection: Boolean,
    val recipientId: String?,
    val recipientName: String,
    val dueDateText: String?,
    val taskType: TaskType,
    val mainImageUrl: String?,
    val secondImageUrl: String?,
    val taskRecipientsCountBadgeText: String?,
)
