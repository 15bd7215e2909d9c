package com.vallelix.feature.files

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.vallelix.composable.button.NavigationBackButton
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview

/**
 * The top bar of a group's or a folder's files: the "Files" bar with back and search, and below it
 * the folder's [icon], [title] and, when there is one, [subtitle] (e.g. the group's type).
 */
@Composable
internal fun FilesFolderTopBar(
    icon: Painter,
    title: String,
    subtitle: String? = null,
    onClose: () -> Unit = {},
    onSearchClick: () -> Unit = {},
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(VallelixTheme.colorScheme.bgPrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CenterAlignedTopAppBar(
            title = filesTitle,
            navigationIcon = { NavigationBackButton(onClick = onClose) },
            actions = { IconButton(onClick = onSearchClick, content = searchIcon) },
            colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                containerColor = VallelixTheme.colorScheme.bgPrimary,
            ),
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = VallelixTheme.spacing.spacingXl,
                    vertical = VallelixTheme.spacing.spacingLg,
                ),
            horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXl),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = icon,
                contentDescription = title,
                modifier = Modifier.size(58.dp),
                tint = VallelixTheme.colorScheme.borderPrimary,
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = title,
                    color = VallelixTheme.colorScheme.textPrimary,
                    style = VallelixTheme.typography.textMdSemibold,
                )
                subtitle?.let {
                    Text(
                        text = it,
                        color = VallelixTheme.colorScheme.textSecondary,
                        style = VallelixTheme.typography.textXsRegular,
                    )
                }
            }
        }
    }
}

/** The bar's "Files" title (kept once in `ComposableSingletons$FilesFolderTopBarKt`). */
@Suppress("UNCHECKED_CAST")
private val filesTitle: @Composable () -> Unit
    get() = `ComposableSingletons$FilesFolderTopBarKt`.`lambda$_1145385659` as @Composable () -> Unit

/** The search action's icon (kept once in `ComposableSingletons$FilesFolderTopBarKt`). */
@Suppress("UNCHECKED_CAST")
private val searchIcon: @Composable () -> Unit
    get() = `ComposableSingletons$FilesFolderTopBarKt`.`lambda$_1258385561` as @Composable () -> Unit

/**
 * The preview's content (kept once in `ComposableSingletons$FilesFolderTopBarKt`); passed as it is,
 * since a lambda written in this file would make the compiler generate a class of that same name.
 */
@Suppress("UNCHECKED_CAST")
@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme(content = `ComposableSingletons$FilesFolderTopBarKt`.`lambda$_319969919` as @Composable () -> Unit)
}
