package com.vallelix.viewmodel.featured

import com.vallelix.ui.models.FileUiModel
import com.vallelix.viewmodel.rx.OneShot

/**
 * The featured tab: its links and files and the one-time events of the screen (open a link, open
 * a file's preview with the URL it can be viewed at, a failed download, a link that is no URL).
 */
data class FeaturedState(
    val isLoading: Boolean = true,
    val links: List<LinkUiModel> = emptyList(),
    val files: List<FileUiModel> = emptyList(),
    val navigateToUrl: OneShot<String> = OneShot.empty(),
    val navigateToFilePreview: OneShot<Triple<FileUiModel, String?, String>> = OneShot.empty(),
    val fileDownloadFailed: OneShot<Throwable> = OneShot.empty(),
    val nonValidUrl: OneShot<String> = OneShot.empty(),
)
