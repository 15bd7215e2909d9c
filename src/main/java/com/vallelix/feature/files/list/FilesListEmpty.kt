/*
 * Shows the empty state of the files list as a lazy column with a single item, so the message sits
 * inside the given content padding.
 */
package com.vallelix.feature.files.list

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.LocalizationUtils
import nl.vallelix.g4sforyou.R
import com.vallelix.util.annotation.ThemePreview

@Composable
fun FilesListEmpty(
    modifier: Modifier = Modifier,
    values: PaddingValues = PaddingValues(),
) {
    LazyColumn(
        modifier = modifier,
        contentPadding = values,
    ) {
        item {
            // Looks up the empty message from string resources through the localization helper and
            // fills the space given to the item.
            FilesListEmptyMessage(
                message = LocalizationUtils.getString(R.string.ui_appFileListEmpty),
                modifier = Modifier.fillMaxSize(),
            )
        }
    }
}

@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme { FilesListEmpty(modifier = Modifier.fillMaxSize()) }
}
