package com.vallelix.feature.profile

import com.vallelix.util.uiactions.UiAction

/** The cover image (showing [coverImageUrl], if any) of a profile was tapped. */
data class OnCoverImageClick(val coverImageUrl: String?) : UiAction

data object OnDismissCoverImageOptions : UiAction

/** "View" was chosen in the cover image options. */
data class OnViewCoverImageClick(val coverImageUrl: String) : UiAction
