package com.vallelix.feature.files

/**
 * What a files list belongs to: the network's own files, a group's, or a folder's.
 */
enum class FilesParentType {
    NETWORK,
    GROUP,
    FOLDER,
}
