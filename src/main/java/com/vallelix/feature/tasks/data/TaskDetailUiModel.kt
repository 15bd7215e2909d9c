package com.vallelix.feature.tasks.data

import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.OptionType
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.Body
import com.vallelix.ui.models.Translation
import java.util.Date

/**
 * A task as its details screen shows it: title and text (translated when [translation] is set),
 * who made it and when, whom it is for ([assignedToLabelText], the avatars or a count badge), who
 * completed it ([completedByMultipleLabel] / [sharedTaskCompletedMultipleLabel], [completedCount]
 * of [remainingCount] more), its due date, tags, body ([mediaContainer]), attachments and the
 * options offered directly ([embeddedOptions]); [isAuthorView] when the user may manage it.
 */
data class TaskDetailUiModel(
    val taskId: String,
    val title: String,
    val isCompleted: Boolean,
    val createdByLabelText: String,
    val createdAgo: String,
    val firstRecipientEid: String?,
    val firstRecipientGroupEid: String?,
    val completedByUserEid: String?,
    val sharedTaskCompletedMultipleLabel: String?,
    val avatarUrlSmall: String?,
    val completedByMultipleLabel: String?,
    val loggedInUserHasPermissionToComplete: Boolean,
    val completedCount: Int,
    val remainingCount: Int,
    val dueDate: Date?,
    val isAuthorView: Boolean,
    val text: String,
    val taskType: TaskType,
    val tagText: String,
    val createdByName: String,
    val isCreatedByMe: Boolean,
    val isMultipleRecipients: Boolean,
    val isMultipleRecipientsForSplitTask: Boolean,
    val isMultipleRecipientsForGroupTask: Boolean,
    val assignedToLabelText: String,
    val mainImageUrl: String?,
    val secondImageUrl: String?,
    val taskRecipientsCountBadgeText: String?,
    val organization: MessageModel.Type,
    val permissions: String,
    val mediaContainer: Body,
    val translation: Translation?,
    val hasOriginalMarkdownBody: Boolean,
    val attachments: List<AttachmentUiModel>,
    val embeddedOptions: List<OptionType>,
)
