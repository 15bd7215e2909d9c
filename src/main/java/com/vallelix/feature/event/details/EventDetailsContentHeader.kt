/*
 * Wraps a header composable in a composable lambda that just calls it.
 */
package com.vallelix.feature.event.details

import androidx.compose.runtime.Composable

internal fun eventDetailsContentHeader(
    eventDetailsHeader: @Composable () -> Unit,
): @Composable () -> Unit = {
    eventDetailsHeader()
}
