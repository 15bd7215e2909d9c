/*
 * Renders a full-width cover area at a fixed aspect ratio on a grey background: a remote image
 * when a URL is given, otherwise a built-in drawable picked from the cover type. A "change cover"
 * button in the top-right corner opens a dropdown with camera, library and reset options. Each
 * choice closes the menu and is handed to the caller through onImageTypeChange. The menu's open
 * state is kept locally, and an optional label can be drawn at the bottom-left.
 */
package com.vallelix.composable.composer.coverimage

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.vallelix.composable.CoverImage
import com.vallelix.composable.LoadingAnimationWrapper
import com.vallelix.composable.button.ButtonSize
import com.vallelix.composable.button.secondary.SecondaryButton
import com.vallelix.composable.dropdownmenu.BasicDropDownMenuItem
import com.vallelix.feature.news.components.CoverImageLabel
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.UiSize
import com.vallelix.util.annotation.ThemePreview
import com.vallelix.util.uiactions.ChangeImageType
import nl.vallelix.g4sforyou.R

@Composable
fun ComposerCoverImage(
    coverImageUrl: String?,
    type: ComposerCoverType,
    isLoading: Boolean = false,
    label: CoverImageLabel? = null,
    onImageTypeChange: (ChangeImageType) -> Unit = { }

) {
    // Picked from type on the first composition and remembered without a key, so it keeps that
    // first value across recompositions.
    val coverDrawableId by remember { mutableIntStateOf(getDefaultCoverDrawableId(type)) }
    // Shared by the button, which opens the menu, and by the menu's click and dismiss callbacks,
    // which both close it.
    val isMenuExpanded = remember { mutableStateOf(false) }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(UiSize.coverImageAspectRatio)
            .background(Color.Gray),
        contentAlignment = Alignment.TopStart,
    ) {
        // A non-null URL, even while isLoading is true, takes this branch; only a null URL falls
        // back to the default drawable below.
        coverImageUrl?.let {
            LoadingAnimationWrapper(isLoading) { alpha ->
                CoverImage(
                    modifier = Modifier.alpha(alpha),
                    imageUrl = coverImageUrl,
                )
            }
        } ?: run {
            Image(
                painter = painterResource(coverDrawableId),
                contentDescription = "Default news cover image",
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(UiSize.coverImageAspectRatio),
                contentScale = ContentScale.Crop,
            )
        }

        // Offsets the button left by the large spacing and down by the small spacing from the
        // top-right corner.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = -VallelixTheme.spacing.spacingLg, y = VallelixTheme.spacing.spacingSm),
            contentAlignment = Alignment.TopStart
        ) {
            SecondaryButton(
                text = stringResource(R.string.CHANGE_COVER),
                size = ButtonSize.XS,
                onClick = {
                    isMenuExpanded.value = true
                },
            )

            // Placed in the same inner box as the button, so the dropdown opens next to it rather
            // than at the cover's corner.
            ChangeCoverDropDownMenu(
                expanded = isMenuExpanded.value,
                onClick = { changeCoverType ->
                    isMenuExpanded.value = false
                    onImageTypeChange(changeCoverType)
                },
                onDismiss = {
                    isMenuExpanded.value = false
                },
            )
        }

        label?.let {
            // Whatever label is given, the shown text is always the duplicated string.
            if (it.isVisible()) {
                CoverImageLabel(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(bottom = VallelixTheme.spacing.spacingLg),
                    label = stringResource(R.string.LABEL_DUPLICATED)
                )
            }
        }
    }
}

@Composable
private fun ChangeCoverDropDownMenu(
    expanded: Boolean,
    onClick: (ChangeImageType) -> Unit,
    onDismiss: () -> Unit,
) {
    // containerSize is in pixels and is converted to dp with the current density. For example,
    // 1080 px at density 2.75 gives about 392.7 dp, so the menu becomes about 274.9 dp wide.
    val menuWidth = with(LocalDensity.current) { LocalWindowInfo.current.containerSize.width.toDp() }
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss,
        modifier = Modifier.width(menuWidth * 0.7f),
        containerColor = VallelixTheme.colorScheme.bgPrimary,
    ) {
        BasicDropDownMenuItem(
            icon = painterResource(id = R.drawable.ic_camera_redesign),
            text = stringResource(id = R.string.TAKE_PHOTO),
            onClick = remember(onClick) { { onClick(ChangeImageType.Camera) } },
        )
        BasicDropDownMenuItem(
            icon = painterResource(id = R.drawable.ic_image),
            text = stringResource(id = R.string.LIBRARY),
            onClick = remember(onClick) { { onClick(ChangeImageType.Gallery) } },
        )
        BasicDropDownMenuItem(
            icon = painterResource(id = R.drawable.ic_refresh),
            text = stringResource(id = R.string.RESET_TO_DEFAULT),
            onClick = remember(onClick) { { onClick(ChangeImageType.Reset) } },
        )
    }
}

/**
 * The when is used as an expression, so it must cover every ComposerCoverType value; adding a new
 * type requires a drawable branch here.
 */
private fun getDefaultCoverDrawableId(type: ComposerCoverType): Int = when (type) {
    ComposerCoverType.NEWS -> R.drawable.image_news_default_cover
    ComposerCoverType.EVENT -> R.drawable.image_event_default_cover
}

private const val MOCK_IMAGE_URL = "https://www.example.com/cover.jpg"

/**
 * Shows four states: no URL with the default news drawable, a URL with no label, a URL with the
 * Duplicated label, and a URL with the None label.
 */
@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        androidx.compose.foundation.layout.Column {
            run {
                run {
                    ComposerCoverImage(
                        coverImageUrl = null,
                        type = ComposerCoverType.NEWS,
                    )

                    ComposerCoverImage(
                        coverImageUrl = MOCK_IMAGE_URL,
                        type = ComposerCoverType.NEWS,
                    )

                    ComposerCoverImage(
                        coverImageUrl = MOCK_IMAGE_URL,
                        type = ComposerCoverType.NEWS,
                        label = CoverImageLabel.Duplicated,
                    )

                    ComposerCoverImage(
                        coverImageUrl = MOCK_IMAGE_URL,
                        type = ComposerCoverType.NEWS,
                        label = CoverImageLabel.None,
                    )
                }
            }
        }
    }
}
