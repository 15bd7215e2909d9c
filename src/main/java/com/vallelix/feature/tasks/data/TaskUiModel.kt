package com.vallelix.feature.tasks.data

import androidx.compose.ui.text.font.FontWeight
import com.vallelix.ui.models.Translation
import java.util.Date

/** A task as the task lists show it. */
sealed interface TaskUiModel {

    /**
     * One task of a list: its title (translated when [translation] is set), whether it is done and
     * may be done by the user, its due date ([dueDate] formatted), who made it, the avatars of its
     * recipients ([mainImageUrl], [secondImageUrl]) or a count badge ([badgeRecipientsText]), a
     * group's name as [leftTagText] and what the user may do with it.
     */
    data class TaskItemUiModel(
        val id: String,
        val permissions: String,
        val title: String,
        val isCompleted: Boolean,
        val isCurrentUserAbleToCompleteTheTask: Boolean,
        val hasAttachments: Boolean,
        val isSharedTask: Boolean,
        val dueDateDate: Date?,
        val dueDate: String?,
        val type: TaskType,
        val isEmbeddedOptionsDialogVisible: Boolean,
        val canEdit: Boolean,
        val canDelete: Boolean,
        val canReport: Boolean,
        val createdByName: String,
        val isCreatedByMe: Boolean,
        val leftTagText: String?,
        val isMultipleRecipientsForGroupTask: Boolean,
        val fontWeightForTitle: FontWeight?,
        val mainImageUrl: String?,
        val secondImageUrl: String?,
        val badgeRecipientsText: String?,
        val translation: Translation?,
        val hasOriginalMarkdownBody: Boolean,
    ) : TaskUiModel
}
