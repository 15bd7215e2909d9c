/*
 * Shows the attached images in a modal bottom sheet, where each image can be removed and more can
 * be added. ManageImagesBottomSheet holds no state of its own: it draws the given list and hands
 * every user action to its callbacks. The caller must supply a new list after a delete or an add
 * for the sheet to change. TopBar gives the title and the done action, and Preview renders the
 * sheet with five sample images.
 */
package com.vallelix.composable.composer.attachments.image

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.vallelix.composable.button.ButtonSize
import com.vallelix.composable.button.secondary.SecondaryButton
import com.vallelix.feature.compose.message.ComposeAttachmentUiModel
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview
import nl.vallelix.g4sforyou.R

/**
 * A bottom sheet for managing user-selected images, allowing users to:
 * - View all attached images in a vertical list
 * - Delete individual images
 * - Add more images
 * - Confirm their selection
 *
 * @param [sheetState] The state of the bottom sheet
 * @param [images] The list of currently selected images
 * @param [onDismissRequest] Callback when the sheet is dismissed
 * @param [onDoneClick] Callback when the user clicks the button in the top bar
 * @param [onDeleteImage] when a [ComposeAttachmentUiModel] needs to be ejected
 * @param [onAddMoreImage] Callback when user clicks the "add more images" button
 */
@Composable
fun ManageImagesBottomSheet(
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false),
    images: List<ComposeAttachmentUiModel>,
    onDismissRequest: () -> Unit = {},
    onDoneClick: () -> Unit = {},
    onDeleteImage: (ComposeAttachmentUiModel) -> Unit = {},
    onAddMoreImage: () -> Unit = {}
) {
    // The status-bar padding keeps the sheet's top edge below the status bar. The safeDrawing
    // insets keep the content clear of system bars and cutouts. Because skipPartiallyExpanded
    // defaults to false, the sheet can rest half open.
    ModalBottomSheet(
        modifier = Modifier
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.statusBars),
        shape = RoundedCornerShape(
            topStart = VallelixTheme.radius.radius2Xl,
            topEnd = VallelixTheme.radius.radius2Xl
        ),
        containerColor = VallelixTheme.colorScheme.bgPrimaryAlt,
        contentWindowInsets = { WindowInsets.safeDrawing },
        sheetState = sheetState,
        onDismissRequest = onDismissRequest
    ) {
        // The column background matches the sheet's container colour, so no seam shows between the
        // sheet and its content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(VallelixTheme.colorScheme.bgPrimaryAlt),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Tapping done only calls onDoneClick. Closing the sheet is left to the caller through
            // sheetState or by removing this composable.
            TopBar(
                onDoneClick = onDoneClick
            )
            // weight(1f, fill = false) lets the list take at most the height left under the top
            // bar without being stretched to fill it. A long list therefore scrolls inside the
            // sheet, and a short one keeps the sheet short.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false),
                verticalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingLg),
                contentPadding = PaddingValues(bottom = VallelixTheme.spacing.spacing6Xl),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Keying by id lets animateItem animate removals and lets each row's state follow
                // its image when the rows around it are deleted. LazyColumn rejects duplicate
                // keys, so ids in images must be unique.
                items(
                    items = images,
                    key = { image -> image.id }
                ) { image ->
                    ComposerImageAttachment(
                        modifier = Modifier
                            .fillMaxWidth()
                            .animateItem(),
                        image = image,
                        showDeleteButton = true,
                        onDeleteClick = { onDeleteImage(image) }
                    )
                }
                // The spacer and the add button share one trailing item, so the button always
                // comes after the last image and scrolls with the list. With an empty list it is
                // the only item shown.
                item {
                    // This gap is added on top of the spacedBy spacing between items.
                    Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacing4Xl))
                    SecondaryButton(
                        modifier = Modifier.animateItem(),
                        text = stringResource(R.string.ADD_MORE_IMAGES),
                        icon = painterResource(R.drawable.ic_plus),
                        size = ButtonSize.XS,
                        onClick = onAddMoreImage
                    )
                }
            }
        }
    }
}

@Composable
private fun TopBar(
    onDoneClick: () -> Unit
) {
    // The title and the done button overlap inside one Box rather than sitting in a Row.
    Box(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // The title spans the full width so that it stays centred on the sheet whatever the width
        // of the done button.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center),
            text = stringResource(R.string.MANAGE_IMAGES),
            color = VallelixTheme.colorScheme.textPrimary,
            style = VallelixTheme.typography.textSmSemibold,
            textAlign = TextAlign.Center
        )
        // The button is placed after the title, so it is drawn above it at the right end and
        // receives the taps there.
        IconButton(
            modifier = Modifier.align(Alignment.CenterEnd),
            onClick = onDoneClick
        ) {
            // uppercase() with no argument uses the device's default locale.
            Text(
                text = stringResource(R.string.DONE).uppercase(),
                color = VallelixTheme.colorScheme.textPrimary,
                style = VallelixTheme.typography.textXsSemibold
            )
        }
    }
}

@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        // The five sample ids are distinct, as the list keys require, and every callback keeps its
        // default no-op.
        ManageImagesBottomSheet(
            images = listOf(
                ComposeAttachmentUiModel(
                    id = "1",
                    name = "Image 1"
                ),
                ComposeAttachmentUiModel(
                    id = "2",
                    name = "Image 2"
                ),
                ComposeAttachmentUiModel(
                    id = "3",
                    name = "Image 3"
                ),
                ComposeAttachmentUiModel(
                    id = "4",
                    name = "Image 4"
                ),
                ComposeAttachmentUiModel(
                    id = "5",
                    name = "Image 5"
                )
            )
        )
    }
}
