/*
 * Renders SearchBar with 16 dp of padding on all sides.
 */
package com.vallelix.feature.stream.chat.ui.composable

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun SearchBarLambda() {
    SearchBar(
        modifier = Modifier.padding(16.dp),
        onQueryChange = { query ->
            println("Search query: $query")
        },
    )
}
