package com.vallelix.feature.stream.chat.ui.details

/**
 * Where the channel info screens navigate: a navigation target ([com.vallelix.ui.navigation.NavigateTo])
 * or a route, handed to the host's navigate callback as it is.
 */
typealias Destination = Any
