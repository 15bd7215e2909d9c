/*
 * Typed navigation route for the files screen, carrying the parent folder's id and type.
 */
package com.vallelix.feature.files

import kotlinx.serialization.Serializable

sealed class FilesScreenRoute {
    @Serializable
    data class FilesScreen(
        val parentFolderEid: String,
        val parentFolderType: FilesParentType,
    ) : FilesScreenRoute()
}
