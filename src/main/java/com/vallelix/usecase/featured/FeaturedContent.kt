package com.vallelix.usecase.featured

import com.vallelix.ui.models.FileUiModel
import com.vallelix.viewmodel.featured.LinkUiModel

/** What a group (or the network) features: links and files, in the order set for them. */
data class FeaturedContent(
    val links: List<LinkUiModel>,
    val files: List<FileUiModel>,
)
