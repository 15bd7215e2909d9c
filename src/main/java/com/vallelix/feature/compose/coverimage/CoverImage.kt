package com.vallelix.feature.compose.coverimage

/** A cover image picked or captured in a composer (news, event), by its local or remote [uri]. */
data class CoverImage(val uri: String?)
