/*
 * Turns a header composable into a LazyItemScope item lambda that only calls it.
 */
package com.vallelix.feature.event.details

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal fun eventDetailsHeaderItem(
    eventDetailsHeader: @Composable () -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    eventDetailsHeader()
}
