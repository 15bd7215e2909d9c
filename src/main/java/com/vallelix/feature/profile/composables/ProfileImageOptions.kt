/*
 * Builds the dropdown of profile photo actions: view, take photo, pick from library, and remove.
 * The view action appears only when an image URL exists. Nothing here is remembered: visibility
 * comes from expanded, and the caller must set it to false when onDismiss fires. Viewing reports
 * the URL, while the other three actions report a ChangeImageType through one shared callback.
 */
package com.vallelix.feature.profile.composables

import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import com.vallelix.composable.dropdownmenu.BasicDropDownMenuItem
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.uiactions.ChangeImageType
import nl.vallelix.g4sforyou.R

/**
 * Only the view and remove labels can be overridden. Their defaults are resolved with
 * stringResource during composition, while the camera and library labels are fixed.
 */
@Composable
fun ProfileImageOptions(
    expanded: Boolean,
    imageUrl: String?,
    offset: DpOffset,
    viewImageText: String = stringResource(R.string.VIEW_PHOTO),
    removeImageText: String = stringResource(R.string.ACTION_REMOVE),
    onDismiss: () -> Unit,
    onViewImageClick: (String) -> Unit,
    onChangeImageClick: (ChangeImageType) -> Unit
) {
    // Converts the window width from pixels to dp with the current density. For example, 1080 px
    // at density 2.625 gives about 411 dp, so the menu is about 226 dp wide.
    val screenWidth = with(LocalDensity.current) {
        LocalWindowInfo.current.containerSize.width
            .toDp()
    }
    // The menu spans 55% of the window width
    DropdownMenu(
        modifier = Modifier.width(width = screenWidth * .55f),
        containerColor = VallelixTheme.colorScheme.bgPrimary,
        expanded = expanded,
        offset = offset,
        onDismissRequest = onDismiss
    ) {
        // isNullOrEmpty smart-casts imageUrl to a non-null String, so the lambda can pass it on
        // directly. A null or empty URL hides this item.
        if (!imageUrl.isNullOrEmpty()) {
            BasicDropDownMenuItem(
                icon = painterResource(R.drawable.ic_eye),
                text = viewImageText,
                onClick = { onViewImageClick(imageUrl) }
            )
        }
        BasicDropDownMenuItem(
            icon = painterResource(R.drawable.ic_camera_redesign),
            text = stringResource(R.string.TAKE_PHOTO),
            onClick = { onChangeImageClick(ChangeImageType.Camera) }
        )
        BasicDropDownMenuItem(
            icon = painterResource(R.drawable.ic_image),
            text = stringResource(R.string.LIBRARY),
            onClick = { onChangeImageClick(ChangeImageType.Gallery) }
        )
        // Removal is drawn in error colours and is reported as ChangeImageType.Reset, not as a
        // separate remove type.
        BasicDropDownMenuItem(
            icon = painterResource(R.drawable.ic_refresh),
            iconTint = VallelixTheme.colorScheme.fgErrorPrimary,
            text = removeImageText,
            textColor = VallelixTheme.colorScheme.textErrorPrimary,
            onClick = { onChangeImageClick(ChangeImageType.Reset) }
        )
    }
}
