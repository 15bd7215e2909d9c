package com.vallelix.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue

/**
 * Runs [block] once when the screen is first shown, and not again on recomposition or after a
 * configuration change (the flag is saved). A new [key] counts as a new first load.
 */
@Composable
fun ExecuteOnFirstLoad(key: Any? = Unit, block: () -> Unit) {
    var isLoaded by rememberSaveable(key) { mutableStateOf(false) }
    LaunchedEffect(key) {
        if (!isLoaded) {
            isLoaded = true
            block()
        }
    }
}
