package com.vallelix.feature.tasks.data

import com.vallelix.module.data.model.domain.ComposeTaskModel
import com.vallelix.viewmodel.rx.Result

/** What the task composer's interactor reports. */
sealed class ComposeTaskResult : Result {

    /**
     * The task being written, with the settings that shape its form: task formatting and tags on,
     * whether the user changed the formatted text yet, and whether an existing task is edited.
     */
    data class ComposeTaskModelLoaded(
        val composeTaskModel: ComposeTaskModel,
        val isTaskFormattingEnabled: Boolean,
        val hasUserModifiedMarkdown: Boolean,
        val isEditMode: Boolean,
        val isTagsEnabled: Boolean,
    ) : ComposeTaskResult()
}
