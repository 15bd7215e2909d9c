package com.vallelix.feature.coverimage

import com.vallelix.viewmodel.rx.Action

sealed class CoverImageOptionsAction : Action {

    /** The cover (at [coverImageUrl]) of [parentEid] was tapped: its owner gets the options, anyone else the image. */
    data class OnCoverImageClick(
        val parentEid: String,
        val coverImageUrl: String?,
        val parentType: CoverImageParentType,
    ) : CoverImageOptionsAction()

    data class OnViewCoverImageClick(val coverImageUrl: String) : CoverImageOptionsAction()

    data object OnDismissCoverImageOptions : CoverImageOptionsAction()

    /** Sets the uploaded file [coverImageEid] as the cover of [parentEid]. */
    data class UpdateCoverImage(
        val parentEid: String,
        val coverImageEid: String,
        val parentType: CoverImageParentType,
    ) : CoverImageOptionsAction()

    data class OnResetCoverImage(val parentEid: String, val parentType: CoverImageParentType) : CoverImageOptionsAction()
}
