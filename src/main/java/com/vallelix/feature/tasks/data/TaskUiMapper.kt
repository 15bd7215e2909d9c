/*
 * Turns domain task data into the UI models for a task list row, the task detail screen and the
 * compose screen. Each public map method reads permission flags from the task's comma-separated
 * permissions string and works out whether the author view applies. It then passes those flags to
 * shared helpers that pick avatar URLs, the recipient count badge and the label texts. Wording
 * comes from StringProvider, dates from DateUtil, and translation, markdown and attachment parts
 * from CommonMappers. The mapper keeps no state of its own beyond these injected collaborators, so
 * the methods can be called in any order.
 */
package com.vallelix.feature.tasks.data

import com.vallelix.extensions.joinToStringWithLimitPostfix
import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.module.data.model.domain.ComposeTaskModel
import com.vallelix.module.data.model.domain.HasTaskModel
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.RecipientModel
import com.vallelix.module.data.model.domain.TagModel
import com.vallelix.module.data.model.domain.TaskModel
import com.vallelix.module.data.model.domain.TranslationModel
import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.storage.repository.featuretoggle.FeatureToggleModel
import com.vallelix.ui.models.mappers.CommonMappers
import com.vallelix.usecase.StringProvider
import com.vallelix.util.DateUtil

/**
 * Holds only its three injected collaborators. Every result is computed fresh from the arguments
 * of each call.
 */
class TaskUiMapper(
    private val stringProvider: StringProvider,
    private val dateUtil: DateUtil,
    private val commonMappers: CommonMappers,
) {
    /**
     * Builds one list row. A supplied translation replaces the title, and the row's avatar, badge
     * and tag choices depend on whether the list is the user's own task list.
     */
    fun mapToUiModel(
        taskModel: TaskModel,
        translationModel: TranslationModel?,
        activeUser: UserModel,
        isMyTasks: Boolean,
        isTranslationsEnabled: Boolean,
    ): TaskUiModel {
        val permissions = taskModel.permissions
        // Change-status is tested as a substring of the raw permissions string. Edit and delete
        // below are matched only as whole comma-separated entries.
        val canChangeStatus = permissions.contains("change_task_status")
        val canDelete = taskModel.permissions.split(",")
            .contains(MessageModel.MessagePermission.DELETE.permission)
        val canEdit = taskModel.permissions.split(",").contains(MessageModel.MessagePermission.EDIT.permission)
        // Management (author) view needs both edit and delete rights, and it is always off in the
        // user's own list. It drives both the count badge and the two-avatar layout.
        val canManage = canDelete && canEdit && !isMyTasks
        val isAuthor = taskModel.authorEid == activeUser.eid
        val badgeRecipientsText = getAssigneeCountText(
            isAuthorView = canManage,
            numRecipients = taskModel.numRecipients,
        )
        val (imageUrl, secondImageUrl) = getTaskAvatarUrls(
            recipients = taskModel.recipients,
            taskType = taskModel.taskType,
            numRecipients = taskModel.numRecipients,
            activeUser = activeUser,
            isAuthorView = canManage,
            isMyTasksList = isMyTasks,
        )
        // Uses first(), so a group task flagged with multiple recipients is expected to carry at
        // least one recipient here.
        val leftTagText = if (isMyTasks && taskModel.isMultipleRecipientsForGroupTask) {
            taskModel.recipients.first().name
        } else {
            null
        }
        // Inside this block unqualified names such as title, dueDate and taskType refer to the
        // TaskModel fields. The locals above (permissions, canEdit and so on) take precedence
        // where the names clash.
        return with(taskModel) {
            TaskUiModel.TaskItemUiModel(
                id = eid,
                permissions = permissions,
                title = translationModel?.title ?: title,
                isCompleted = isCompleted,
                isCurrentUserAbleToCompleteTheTask = canChangeStatus,
                hasAttachments = numAttachments > 0 || numFiles > 0 || numImages > 0,
                isSharedTask = !isMyTasks && taskType == HasTaskModel.Type.SHARED,
                dueDateDate = dueDate,
                dueDate = dueDate?.let(dateUtil::formatDateShort),
                type = TaskType.fromDomain(taskType),
                isEmbeddedOptionsDialogVisible = canEdit || canDelete || isTranslationsEnabled,
                canEdit = canEdit,
                canDelete = canDelete,
                canReport = canDelete,
                createdByName = authorName?.fullName.orEmpty(),
                isCreatedByMe = isAuthor,
                leftTagText = leftTagText,
                isMultipleRecipientsForGroupTask = isMultipleRecipientsForGroupTask,
                fontWeightForTitle = null,
                mainImageUrl = imageUrl,
                secondImageUrl = secondImageUrl,
                badgeRecipientsText = badgeRecipientsText,
                translation = translationModel?.let(commonMappers::translation),
                hasOriginalMarkdownBody = translationModel != null,
            )
        }
    }

    /**
     * Builds the detail screen. It computes the same permission flags as the list row, adds
     * completion and recipient labels, and fills the markdown, attachment and embedded-option
     * sections through CommonMappers.
     */
    fun mapToDetailUiModel(
        taskModel: TaskModel,
        translationModel: TranslationModel?,
        activeUserEid: String,
        isFromMyTasks: Boolean,
        featureToggleModel: FeatureToggleModel,
        networkResponse: NetworkResponse,
    ): TaskDetailUiModel {
        val isMentionedInTask = taskModel.recipients.any { it.eid == activeUserEid }
        val canChangeStatus = taskModel.permissions.contains("change_task_status")
        val canEdit = taskModel.permissions.split(",").contains("edit")
        val canDelete = taskModel.permissions.split(",").contains("delete")
        val isCreatedByMe = taskModel.authorEid == activeUserEid
        val isCompletedBySelf = taskModel.completedBy?.eid == activeUserEid
        val isSharedTask = taskModel.taskType == HasTaskModel.Type.SHARED
        val isSplitTask = taskModel.taskType == HasTaskModel.Type.SPLIT
        // This depends on numRecipients and not on the loaded list size, so it can be true even
        // before the recipient list is filled.
        val isMultipleRecipients = taskModel.numRecipients > 1
        val isMultipleRecipientsForSplitTask = isFromMyTasks && taskModel.taskType == HasTaskModel.Type.SPLIT
        // The local author view decides the labels, badge and avatars. The isAuthorView passed to
        // the UI model further down is a separate, looser test: edit or delete or translations.
        val isAuthorView = canDelete && canEdit && !isFromMyTasks
        // Evaluated for every task; null when the recipient list is empty or not yet loaded.
        val firstRecipient = taskModel.recipients.firstOrNull()
        val firstRecipientName = firstRecipient?.name.orEmpty()
        return with(taskModel) {
            // The created-by label is worked out before the assigned-to label. Both of them only
            // read values computed above.
            val createdByLabelText = generateCreatedByLabel(taskModel, isCreatedByMe)
            val assignedToLabelText = generateAssignedToLabel(
                recipients = recipients,
                taskType = taskType,
                isAuthorView = isAuthorView,
                isMultipleRecipients = isMultipleRecipients,
                isMentionedInTask = isMentionedInTask,
                recipientName = firstRecipientName,
            )
            val badgeRecipientsText = getAssigneeCountText(isAuthorView, numRecipients)
            // No active user is passed, and my-tasks mode is forced off, so the avatars always
            // come from the recipients.
            val (mainImageUrl, secondImageUrl) = getTaskAvatarUrls(
                recipients,
                taskType,
                numRecipients,
                activeUser = null,
                isAuthorView = isAuthorView,
                isMyTasksList = false, // Not from my tasks list
            )
            // Split tasks count progress against assignees and not recipients. For example, 4
            // assignees with 1 completed gives a label built from 1 and 4.
            val completedByMultipleLabel = getCompletedByMultipleLabel(
                isAuthorView = isAuthorView,
                isMultipleRecipients = isMultipleRecipients,
                isSplitTask = isSplitTask,
                numCompleted = numCompleted,
                numRecipients = if (isSplitTask) numAssignees else numRecipients,
            )
            val completedAtText = completedAt?.let {
                dateUtil.timeSince(it.time)
            }
            // This label is always built, but it is only kept below for shared tasks. If nobody
            // has completed the task, it gets a null name and a null time.
            val sharedTaskCompletedMultipleLabel = stringProvider.getSharedCompletedByLabel(
                isSelfCompleted = isCompletedBySelf,
                userName = completedBy?.name?.fullName,
                completedAt = completedAtText,
            )
            // The fields for first recipient, completed-by and avatar are each nulled unless their
            // type condition holds. A user recipient fills only the first field, and a group
            // recipient fills only the second.
            TaskDetailUiModel(
                taskId = eid,
                title = translationModel?.title ?: title,
                isCompleted = isCompleted,
                createdByLabelText = createdByLabelText,
                createdAgo = dateUtil.timeSince(createdDate.time),
                firstRecipientEid = firstRecipient?.eid.takeIf { firstRecipient?.type == RecipientModel.Type.USER },
                firstRecipientGroupEid = firstRecipient?.eid.takeIf { firstRecipient?.type == RecipientModel.Type.GROUP },
                completedByUserEid = completedBy?.eid.takeIf { isSharedTask },
                sharedTaskCompletedMultipleLabel = sharedTaskCompletedMultipleLabel.takeIf { isSharedTask },
                avatarUrlSmall = completedBy?.avatarUrlSmall.takeIf { isSharedTask },
                completedByMultipleLabel = completedByMultipleLabel,
                loggedInUserHasPermissionToComplete = canChangeStatus,
                completedCount = numCompleted,
                remainingCount = if (isSplitTask) numAssignees - numCompleted else numRecipients - numCompleted,
                dueDate = dueDate,
                isAuthorView = canEdit || canDelete || networkResponse.isTranslationsEnabled == true,
                text = translationModel?.body ?: body,
                taskType = TaskType.fromDomain(taskType),
                tagText = if (featureToggleModel.tags) {
                    // Tag names are sorted case-insensitively and joined with ", ", for example
                    // ["beta","Alpha"] becomes "Alpha, beta". This text is empty whenever the tags
                    // feature toggle is off.
                    buildTagString(tags.map { it.recommended.name })
                } else {
                    ""
                },
                createdByName = authorName?.fullName.orEmpty(),
                isCreatedByMe = isCreatedByMe,
                isMultipleRecipients = isMultipleRecipients,
                isMultipleRecipientsForSplitTask = isMultipleRecipientsForSplitTask,
                isMultipleRecipientsForGroupTask = isMultipleRecipientsForGroupTask,
                assignedToLabelText = assignedToLabelText.orEmpty(),
                mainImageUrl = mainImageUrl,
                secondImageUrl = secondImageUrl,
                taskRecipientsCountBadgeText = badgeRecipientsText,
                organization = MessageModel.Type.TASK,
                permissions = permissions,
                mediaContainer = commonMappers.markdownBody(
                    taskModel = this@with,
                    enforceFormattingToggle = true,
                    enforceTaskFormatting = featureToggleModel.taskFormatting,
                ),
                translation = translationModel?.let(commonMappers::translation),
                hasOriginalMarkdownBody = translationModel != null,
                attachments = commonMappers.attachments(
                    taskModel = this@with,
                    enforceAttachments = false,
                ),
                embeddedOptions = commonMappers.embeddedOptions(
                    model = this@with,
                    networkResponse = networkResponse,
                    featureToggleModel = featureToggleModel,
                ),
            )
        }
    }

    /**
     * Maps a loaded compose draft. The compose screen is always treated as author view, so three
     * or more recipients show a badge and exactly two show paired avatars.
     */
    fun mapToComposeUiModel(composeTaskModelLoaded: ComposeTaskResult.ComposeTaskModelLoaded): ComposeTaskUiModel {
        val composeTaskModel = composeTaskModelLoaded.composeTaskModel
        val (imageUrl, secondImageUrl) = getTaskAvatarUrls(
            recipients = composeTaskModel.recipients,
            taskType = composeTaskModel.taskType,
            numRecipients = composeTaskModel.numRecipients,
            activeUser = null,
            isMyTasksList = false, // Compose case
            isAuthorView = true, // Compose always shows author view
        )
        val badgeRecipientsText = getAssigneeCountText(
            true, // Compose always shows author view
            composeTaskModel.numRecipients,
        )

        return with(composeTaskModel) {
            ComposeTaskUiModel(
                bodyTextTitle = title,
                bodyTextMessage = when {
                    // When formatting is on and the user has edited the markdown, that markdown is
                    // kept even if it is empty. If they have not edited it, an empty markdown
                    // falls back to the plain body.
                    composeTaskModelLoaded.isTaskFormattingEnabled -> if (composeTaskModelLoaded.hasUserModifiedMarkdown) {
                        markdownBody
                    } else {
                        markdownBody.ifEmpty { body }
                    }
                    else -> body
                },
                tagText = buildTagsText(tags),
                shouldShowDueDateSection = shouldShowTaskTypes(this, composeTaskModelLoaded.isEditMode),
                shouldShowTagsSection = composeTaskModelLoaded.isTagsEnabled,
                recipientId = recipients.firstOrNull()?.eid,
                recipientName = recipients.joinToString { it.name.orEmpty() },
                dueDateText = dueDate,
                taskType = TaskType.fromDomain(taskType),
                mainImageUrl = imageUrl,
                secondImageUrl = secondImageUrl,
                taskRecipientsCountBadgeText = badgeRecipientsText,
            )
        }
    }

    /**
     * Decides whether the due-date section is shown. In edit mode it is true for any shared task.
     * Outside edit mode it is true only for exactly one recipient that is not a user, such as a
     * single group.
     */
    private fun shouldShowTaskTypes(
        composeTaskModel: ComposeTaskModel,
        isEditMode: Boolean,
    ): Boolean {
        val isSharedTask = composeTaskModel.taskType == HasTaskModel.Type.SHARED
        val hasMultipleRecipientsShared =
            composeTaskModel.numRecipients > 1 && isSharedTask
        // Calls first() only when numRecipients is 1, so it expects the list to hold that one
        // recipient.
        val isSingleNonUserRecipient = composeTaskModel.numRecipients == 1 &&
            composeTaskModel.recipients.first().type != RecipientModel.Type.USER

        return (isEditMode && hasMultipleRecipientsShared) ||
            (isEditMode && isSharedTask) ||
            (!isEditMode && isSingleNonUserRecipient)
    }

    /**
     * The badge appears only for more than two recipients in author view. Exactly two are shown as
     * paired avatars instead, and one or two give null.
     */
    private fun getAssigneeCountText(isAuthorView: Boolean, numRecipients: Int): String? {
        return if (numRecipients > 2 && isAuthorView) {
            getRecipientsBadgeCount(numRecipients)
        } else {
            null
        }
    }

    /**
     * The value is one less than the count, because one avatar is already shown. For example, 5
     * gives "+4" and 10 gives "+9", while anything above 10 is capped at "9+".
     */
    fun getRecipientsBadgeCount(recipientsCount: Int): String {
        return if (recipientsCount > 10) "9+" else "+${recipientsCount - 1}"
    }

    /**
     * Returns the main and second avatar URLs. The second one is set only in the two-recipient
     * author-view case.
     */
    fun getTaskAvatarUrls(
        recipients: List<RecipientModel>,
        taskType: HasTaskModel.Type,
        numRecipients: Int,
        activeUser: UserModel?,
        isAuthorView: Boolean,
        isMyTasksList: Boolean,
    ): Pair<String?, String?> {
        return when {
            // In the user's own list a shared task shows its first recipient. Other task types
            // show the active user, which is null when no user is passed.
            isMyTasksList -> {
                if (taskType == HasTaskModel.Type.SHARED) {
                    recipients.firstOrNull()?.thumbnailUrl to null
                } else {
                    activeUser?.avatarUrlSmall to null // For my tasks, use Active User for thumbnails
                }
            }
            // Indexes directly into the list, so it needs the list to hold both recipients
            // whenever numRecipients is 2.
            numRecipients == 2 && isAuthorView -> {
                recipients[0].thumbnailUrl to recipients[1].thumbnailUrl
            }
            else -> {
                recipients.firstOrNull()?.thumbnailUrl to null
            }
        }
    }

    /**
     * Returns a progress label only in author view, and only for multiple recipients or for a
     * split task. Split tasks are passed isDue false, and every other type passes true.
     */
    private fun getCompletedByMultipleLabel(
        isAuthorView: Boolean,
        isMultipleRecipients: Boolean,
        isSplitTask: Boolean,
        numCompleted: Int,
        numRecipients: Int,
    ): String? {
        return if (isAuthorView && (isMultipleRecipients || isSplitTask)) {
            stringProvider.getTaskCompletedByMultipleLabel(
                completed = numCompleted,
                recipients = numRecipients,
                isDue = !isSplitTask,
            )
        } else {
            null
        }
    }

    /**
     * The active user sees a fixed "created by me" text. Anyone else sees the author's full name,
     * or an empty name if it is missing.
     */
    private fun generateCreatedByLabel(taskModel: TaskModel, isCreatedByActiveUser: Boolean): String {
        return if (isCreatedByActiveUser) {
            stringProvider.getCreatedByMeLabel()
        } else {
            stringProvider.getCreatedByLabel(taskModel.authorName?.fullName.orEmpty())
        }
    }

    /**
     * In author view with several recipients, every name is listed. Otherwise the task type
     * decides between a group label, a "you" label or the plain first recipient name.
     */
    private fun generateAssignedToLabel(
        recipients: List<RecipientModel>,
        taskType: HasTaskModel.Type,
        isAuthorView: Boolean,
        isMultipleRecipients: Boolean,
        isMentionedInTask: Boolean,
        recipientName: String,
    ): String? {
        return when {
            isAuthorView && isMultipleRecipients -> recipients.joinToString { it.name.orEmpty() }
            else -> when (taskType) {
                HasTaskModel.Type.SPLIT -> {
                    when {
                        // The author's view of a split task names the group. A mentioned recipient
                        // gets the "you" form instead.
                        isAuthorView -> stringProvider.getTaskRecipientGroupLabel(recipientName)
                        isMentionedInTask -> {
                            stringProvider.getTaskUserYouLabel(recipientName)
                        }
                        else -> recipientName
                    }
                }
                HasTaskModel.Type.INDIVIDUAL, HasTaskModel.Type.UNKNOWN -> {
                    if (isMentionedInTask) {
                        stringProvider.getTaskUserYouLabel(recipientName)
                    } else {
                        recipientName
                    }
                }
                // A shared task always shows the bare first name, even when the active user is
                // among the recipients.
                HasTaskModel.Type.SHARED -> {
                    recipientName
                }
            }
        }
    }

    /**
     * Keeps the tags in their given order and passes max 2 to the extension. The detail screen
     * instead sorts every tag through buildTagString.
     */
    private fun buildTagsText(tags: List<TagModel>): String {
        return tags.map { it.recommended.name }.joinToStringWithLimitPostfix(max = 2)
    }

    companion object {
        /**
         * Returns an empty string for an empty list. Sorting is case-insensitive only, so names
         * that differ just by case keep their input order.
         */
        fun buildTagString(tags: List<String>): String {
            return tags.sortedWith(String.CASE_INSENSITIVE_ORDER).joinToString()
        }
    }
}
