package com.vallelix.feature.uploads

import android.net.Uri

/** Asks whether to resize the picked images [imageUris], [invalidImagesCount] of which are too large. */
data class ShowResizeImageConfirmation(
    val imageUris: List<Uri>,
    val invalidImagesCount: Int,
)
