package com.vallelix.feature.stream.chat.ui.list

/** What the chat list's search input searches: nothing (no input shown), messages or channels. */
enum class SearchMode {
    None,
    Messages,
    Channels,
}
