package com.vallelix.feature.notifications

import com.vallelix.ui.navigation.NavigateTo

/**
 * A target that the notifications screen can open whatever hosts it (the main tab or a legacy
 * fragment): one of the app's navigation targets ([NavigateTo]). [T] names the kind of target
 * for the reader only.
 */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias UbiquitousNavigationRoute<T> = NavigateTo
