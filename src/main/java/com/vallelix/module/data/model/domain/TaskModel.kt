package com.vallelix.module.data.model.domain

import java.util.Date

/**
 * A task of the network: its text, who made it ([authorEid], [authorName]) and for whom
 * ([recipients]; [numRecipients] in all, [numAssignees] who each complete a split task), how many
 * completed it, who completed a shared one and when, its attachments' counts and its tags, and
 * its attached [images] and [files].
 */
data class TaskModel(
    override val eid: String,
    override val permissions: String,
    override val title: String,
    override val body: String,
    override val mentions: List<MentionModel>,
    override val taskType: HasTaskModel.Type,
    override val dueDate: Date?,
    override val isCompleted: Boolean,
    val authorEid: String?,
    val authorName: UserModel.Name?,
    val recipients: List<RecipientModel>,
    val numRecipients: Int,
    val numAssignees: Int,
    val numCompleted: Int,
    val isMultipleRecipientsForGroupTask: Boolean,
    val completedBy: UserModel?,
    val completedAt: Date?,
    val numAttachments: Int,
    val numFiles: Int,
    val numImages: Int,
    val tags: List<TagModel>,
    val createdDate: Date,
    override val type: MessageModel.Type = MessageModel.Type.TASK,
    val images: List<FileModel> = emptyList(),
    val files: List<FileModel> = emptyList(),
) : HasBodyModel, HasTitleModel, HasTaskModel
