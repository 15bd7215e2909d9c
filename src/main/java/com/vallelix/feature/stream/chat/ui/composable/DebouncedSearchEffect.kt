/*
 * Debounces a text value: each change restarts the keyed effect, so onValueChanged fires only
 * after the value holds still for delayMs and differs from the last value emitted.
 */
package com.vallelix.feature.stream.chat.ui.composable

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.delay

@Composable
fun DebouncedSearchEffect(value: String?, delayMs: Long = 400L, onValueChanged: (String?) -> Unit) {
    val lastEmittedValue = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(value) {
        // Nothing to emit while both the previous and the current value are empty
        if (!(lastEmittedValue.value == null && value == null)) {
            // A newer value cancels this coroutine mid-delay, so the stale value is dropped.
            delay(delayMs)

            if (value != lastEmittedValue.value) {
                onValueChanged(value)
                lastEmittedValue.value = value
            }
        }
    }
}
