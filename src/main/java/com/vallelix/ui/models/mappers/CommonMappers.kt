package com.vallelix.ui.models.mappers

import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.module.data.model.domain.FileModel
import com.vallelix.module.data.model.domain.HasBodyModel
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.OptionType
import com.vallelix.module.data.model.domain.TaskModel
import com.vallelix.module.data.model.domain.TranslationModel
import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.storage.repository.featuretoggle.FeatureToggleModel
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.Body
import com.vallelix.ui.models.Translation
import com.vallelix.ui.models.UserUiModel
import javax.inject.Inject

/**
 * Maps the domain models that many screens show into their UI models.
 */
class CommonMappers @Inject constructor() {

    /** A user as the lists and top bars show them. */
    fun mapUser(user: UserModel): UserUiModel =
        UserUiModel(
            eid = user.eid,
            name = user.name.fullName,
            avatarUri = user.avatarUrlSmall,
            userState = user.userState,
            jobTitle = user.jobTitle,
            isDnd = user.isDndEnabled,
        )

    /** A translation of a message as the screens show it. */
    fun translation(translation: TranslationModel): Translation =
        Translation(title = translation.title, body = translation.body, mentions = translation.mentions)

    /**
     * A task's text. With [enforceFormattingToggle] it is shown formatted only while task
     * formatting is on ([enforceTaskFormatting]); without, always formatted.
     */
    fun markdownBody(taskModel: TaskModel, enforceFormattingToggle: Boolean, enforceTaskFormatting: Boolean): Body =
        Body(
            fullText = taskModel.body,
            isMarkdown = !enforceFormattingToggle || enforceTaskFormatting,
            mentions = taskModel.mentions,
        )

    /**
     * A task's images (one gallery) and files. Unless [enforceAttachments], they are shown only
     * when the task's counts say it has any.
     */
    fun attachments(taskModel: TaskModel, enforceAttachments: Boolean): List<AttachmentUiModel> {
        val hasAttachments = taskModel.numAttachments > 0 || taskModel.numImages > 0 || taskModel.numFiles > 0
        if (!enforceAttachments && !hasAttachments) return emptyList()
        return attachments(taskModel.images, taskModel.files)
    }

    /**
     * Attached [imageFiles] (one gallery) and [files], e.g. of a task or a comment, then the GIF or link of
     * [embedUrl] (a GIF when its address names a .gif).
     */
    fun attachments(imageFiles: List<FileModel>, files: List<FileModel>, embedUrl: String? = null): List<AttachmentUiModel> {
        val images = imageFiles.map { image ->
            AttachmentUiModel.Image(
                eid = image.eid,
                url = image.fileUrl.orEmpty(),
                previewUrl = image.fileUrl,
                previewFallbackUrl = image.fileUrl.orEmpty(),
                name = image.filename,
                mimeType = image.mimeType,
                size = image.size?.let(::formatSize),
            )
        }
        val fileAttachments = files.map { file ->
            AttachmentUiModel.File(
                eid = file.eid,
                fileName = file.filename,
                size = file.size?.let(::formatSize).orEmpty(),
                mimeType = file.mimeType,
                fileUrl = file.fileUrl,
            )
        }
        val embed = embedUrl?.let { url ->
            val isGif = url.substringBefore('?').endsWith(".gif", ignoreCase = true)
            AttachmentUiModel.Url(url = url, href = url, urlType = if (isGif) AttachmentUiModel.UrlType.GIF else AttachmentUiModel.UrlType.LINK)
        }
        return listOfNotNull(images.takeIf { it.isNotEmpty() }?.let(AttachmentUiModel::Images)) + fileAttachments + listOfNotNull(embed)
    }

    /**
     * The options a message offers directly: translate, where the network allows translations and
     * the message has text to translate.
     */
    @Suppress("UNUSED_PARAMETER")
    fun embeddedOptions(model: MessageModel, networkResponse: NetworkResponse, featureToggleModel: FeatureToggleModel): List<OptionType> =
        if (networkResponse.isTranslationsEnabled == true && model is HasBodyModel && model.body.isNotBlank()) {
            listOf(OptionType.TRANSLATE)
        } else {
            emptyList()
        }

    /** A size in bytes as "512 B", "48.2 KB" or "1.5 MB". */
    private fun formatSize(bytes: Long): String = when {
        bytes < KILOBYTE -> "$bytes B"
        bytes < KILOBYTE * KILOBYTE -> String.format(java.util.Locale.ROOT, "%.1f KB", bytes / KILOBYTE.toDouble())
        else -> String.format(java.util.Locale.ROOT, "%.1f MB", bytes / (KILOBYTE * KILOBYTE).toDouble())
    }

    private companion object {
        const val KILOBYTE = 1024L
    }
}
