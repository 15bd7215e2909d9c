package com.vallelix.feature.coverimage

import javax.inject.Inject

/**
 * The cover image calls of a profile view model, posted as [CoverImageOptionsAction]s.
 */
interface CoverImageOptionsViewModelDelegate {

    /** The cover of [eid] was tapped; [imageEid] is the URL of the image it shows, if any. */
    fun onCoverImageClick(eid: String, imageEid: String?, parentType: CoverImageParentType)

    fun onDismissCoverImageOptions()

    fun onViewCoverImageClick(coverImageUrl: String)

    /** Sets the uploaded file [imageEid] as the cover of [eid]. */
    fun updateCoverImage(eid: String, imageEid: String, parentType: CoverImageParentType)

    fun resetCoverImage(eid: String, parentType: CoverImageParentType)

    class Impl @Inject constructor() : CoverImageOptionsViewModelDelegate {

        // Set by the view model before any call.
        lateinit var postAction: (CoverImageOptionsAction) -> Unit

        override fun onCoverImageClick(eid: String, imageEid: String?, parentType: CoverImageParentType) {
            postAction(CoverImageOptionsAction.OnCoverImageClick(eid, imageEid, parentType))
        }

        override fun onDismissCoverImageOptions() {
            postAction(CoverImageOptionsAction.OnDismissCoverImageOptions)
        }

        override fun onViewCoverImageClick(coverImageUrl: String) {
            postAction(CoverImageOptionsAction.OnViewCoverImageClick(coverImageUrl))
        }

        override fun updateCoverImage(eid: String, imageEid: String, parentType: CoverImageParentType) {
            postAction(CoverImageOptionsAction.UpdateCoverImage(eid, imageEid, parentType))
        }

        override fun resetCoverImage(eid: String, parentType: CoverImageParentType) {
            postAction(CoverImageOptionsAction.OnResetCoverImage(eid, parentType))
        }
    }
}
