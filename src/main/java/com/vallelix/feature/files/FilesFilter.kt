package com.vallelix.feature.files

/**
 * The lists the network's files screen offers, in the order its filter chips show them.
 */
enum class FilesFilter {
    RECENT,
    NETWORK,
    GROUPS,
    ORGANIZATIONS,
}
