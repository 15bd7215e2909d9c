/*
 * Renders the composer's preview of attached images, picking a tiled layout by how many there are
 * and overlaying an edit or delete button. ComposerImageAttachments returns early for an empty
 * list. Otherwise it passes its modifier through ComposerImagesContainer, which fades that
 * modifier with LoadingAnimationWrapper's alpha while any attachment is uploading, into one of
 * four layout composables. Each tile reports taps to onImageClick with its own model. Lists longer
 * than four show only the first four, with a "+N" count over the fourth.
 */
package com.vallelix.composable.composer.attachments.image

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.vallelix.composable.LoadingAnimationWrapper
import com.vallelix.composable.button.ButtonSize
import com.vallelix.composable.button.secondary.SecondaryButton
import com.vallelix.extensions.clickableNoRipple
import com.vallelix.feature.compose.message.ComposeAttachmentUiModel
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.CommonUtils
import com.vallelix.util.UiAlpha
import com.vallelix.util.UiSize
import com.vallelix.util.annotation.ThemePreview

import nl.vallelix.g4sforyou.R

/**
 * The callbacks default to no-ops, so the preview can pass only a modifier and the list. The
 * modifier is not set on the container Box; it is forwarded to the chosen layout, so any sizing
 * the caller sets applies to the tiles.
 */
@Composable
fun ComposerImageAttachments(
    modifier: Modifier,
    images: List<ComposeAttachmentUiModel>,
    onImageClick: (ComposeAttachmentUiModel) -> Unit = {},
    onEditClick: () -> Unit = {},
    onDeleteClick: (ComposeAttachmentUiModel) -> Unit = {},
) {
    // if there are no images, do not show anything
    if (images.isEmpty()) return

    // Keyed on images because derivedStateOf reads a plain List, not Compose state. Without the
    // key, the remembered lambda would keep the first list it captured and never see a new size.
    val shouldShowEditButton = remember(images) {
        derivedStateOf { images.size > 1 }
    }

    val shouldShowDeleteButton = remember(images) {
        // Together with the edit flag, exactly one button shows for any non-empty list: one image
        // gets delete, two or more get edit.
        derivedStateOf { images.size == 1 }
    }

    // The lambda runs in the container's BoxScope, so the buttons below can align against that
    // Box. The buttons are built from a fresh Modifier rather than imageModifier, so the upload
    // fade never dims them.
    ComposerImagesContainer(
        modifier = modifier,
        images = images,
    ) { imageModifier ->
        // pick the layout by the number of images
        when (images.size) {
            1 -> SingleImageAttachment(imageModifier, images.first(), onImageClick)
            2 -> TwoImageAttachments(imageModifier, images, onImageClick)
            // Four and above fall to the else branch. For example, 7 images go to
            // FourImageAttachments, which shows four tiles and "+3".
            3 -> ThreeImageAttachments(imageModifier, images, onImageClick)
            else -> FourImageAttachments(imageModifier, images, onImageClick)
        }

        // show edit button for more than one image
        if (shouldShowEditButton.value) {
            // The offsets move the button inward from the top-start corner: a large spacing
            // horizontally and a small one vertically.
            EditButton(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .offset(
                        x = VallelixTheme.spacing.spacingLg,
                        y = VallelixTheme.spacing.spacingSm,
                    ),
                onClick = onEditClick,
            )
        }

        // show delete button for only one image
        if (shouldShowDeleteButton.value) {
            // The negative x mirrors the edit button's offset, so the delete button sits inward
            // from the top-end edge instead of overflowing it.
            ComposerDeleteImageButton(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(
                        x = -VallelixTheme.spacing.spacingLg,
                        y = VallelixTheme.spacing.spacingSm,
                    ),
            ) {
                // This branch is reached only when the list holds exactly one item, so first() is
                // the only attachment.
                onDeleteClick(images.first())
            }
        }
    }
}

/**
 * Shared wrapper for all four layouts. It decides once per composition whether to hand the content
 * a faded modifier or the caller's own.
 */
@Composable
private fun ComposerImagesContainer(
    modifier: Modifier,
    images: List<ComposeAttachmentUiModel>,
    content: @Composable BoxScope.(imagesModifier: Modifier) -> Unit,
) {
    // Recomputed only when a different images value arrives. It is true if at least one attachment
    // reports an upload in progress.
    val isUploadInProgress by remember(images) {
        mutableStateOf(images.any { it.isUploadInProgress })
    }

    Box (
        contentAlignment = Alignment.TopStart,
    ) {
        if (isUploadInProgress) {
            // The wrapper supplies the alpha, which is chained onto the layout modifier, so the
            // whole tile group fades as one.
            LoadingAnimationWrapper { alpha ->
                content(
                    modifier.alpha(alpha),
                )
            }
        } else {
            content(modifier)
        }
    }
}

@Composable
internal fun SingleImageAttachment(
    modifier: Modifier,
    model: ComposeAttachmentUiModel,
    onImageClick: (ComposeAttachmentUiModel) -> Unit,
) {
    // True only when both dimensions are known and the code is not running in inspection mode.
    // Previews therefore always use the default ratio.
    val ratio = (model.width != null && model.height != null) && !LocalInspectionMode.current
    ComposerImageAttachment(
        modifier = modifier
            .then(
                if (ratio) {
                    // The non-null assertions rely on the null checks in the flag above.
                    // CommonUtils.getSafeRatio receives height first, then width.
                    Modifier.aspectRatio(CommonUtils.getSafeRatio(model.height!!, model.width!!))
                } else {
                    Modifier.aspectRatio(UiSize.defaultImageAspectRatio)
                }
            )
            .clickableNoRipple { onImageClick(model) },
        image = model,
    )
}

/**
 * Two full-width tiles are stacked at 3.67:1. For example, at 367 dp wide each tile is 100 dp
 * tall, with spacingXs between them.
 */
@Composable
internal fun TwoImageAttachments(
    modifier: Modifier,
    images: List<ComposeAttachmentUiModel>,
    onImageClick: (ComposeAttachmentUiModel) -> Unit,
){
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXs),
        horizontalAlignment = Alignment.Start,
    ) {
        // top image
        ComposerImageAttachment(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(3.67f)
                .clickableNoRipple {
                    onImageClick(images.first())
                },
            image = images.first(),
        )

        // bottom image
        ComposerImageAttachment(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(3.67f)
                .clickableNoRipple {
                    // Index 1 exists because this layout is chosen only for exactly two images.
                    onImageClick(images[1])
                },
            image = images[1],
        )
    }
}

/**
 * Expects at least three items; only indices 0 to 2 are read.
 */
@Composable
internal fun ThreeImageAttachments(
    modifier: Modifier,
    images: List<ComposeAttachmentUiModel>,
    onImageClick: (ComposeAttachmentUiModel) -> Unit,
) {
    // The top tile and the bottom row share the 3.64 ratio, so the two bands have equal height. At
    // 364 dp wide each band is 100 dp tall. Each bottom tile takes half the width less the
    // spacing, and its 1.78 ratio then sets its own height inside the row.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXs),
        horizontalAlignment = Alignment.Start
    ) {
        // top image (full width)
        ComposerImageAttachment(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(3.64f)
                .clickableNoRipple {
                    onImageClick(images.first())
                },
            image = images.first(),
        )

        // bottom image's row
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(3.64f),
            horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXs),
            verticalAlignment = Alignment.Top,
        ) {
            // bottom-start image
            ComposerImageAttachment(
                modifier = Modifier
                    .weight(1f)
                    .aspectRatio(1.78f)
                    .clickableNoRipple {
                        onImageClick(images[1])
                    },
                image = images[1],
            )
            // bottom-end image
            ComposerImageAttachment(
                modifier = Modifier
                    .weight(1f)
                    .aspectRatio(1.78f)
                    .clickableNoRipple {
                        onImageClick(images[2])
                    },
                image = images[2],
            )
        }
    }
}

/**
 * Reached for four or more images. Only indices 0 to 3 are drawn, and any extras are summarized by
 * the count overlay.
 */
@Composable
internal fun FourImageAttachments(
    modifier: Modifier,
    images: List<ComposeAttachmentUiModel>,
    onImageClick: (ComposeAttachmentUiModel) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXs),
        horizontalAlignment = Alignment.Start,
    ) {
        // top image (full width)
        ComposerImageAttachment(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(3.64f)
                .clickableNoRipple {
                    onImageClick(images.first())
                },
            image = images.first(),
        )

        // bottom images' row
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(3.64f),
            horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXs),
            verticalAlignment = Alignment.Top,
        ) {
            // bottom-left image
            ComposerImageAttachment(
                modifier = Modifier
                    .weight(1f)
                    .aspectRatio(1.17f)
                    .clickableNoRipple {
                        // The three bottom tiles have equal weight, so each gets a third of the
                        // row width less the two spacings, at 1.17:1.
                        onImageClick(images[1])
                    },
                image = images[1],
            )

            // bottom-center image
            ComposerImageAttachment(
                modifier = Modifier
                    .weight(1f)
                    .aspectRatio(1.17f)
                    .clickableNoRipple {
                        onImageClick(images[2])
                    },
                image = images[2],
            )

            // bottom-right image with overlay if there are more than 4 images
            Box(
                modifier = Modifier
                    .weight(1f)
                    .aspectRatio(1.17f),
                contentAlignment = Alignment.TopStart,
            ) {
                // image
                ComposerImageAttachment(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickableNoRipple {
                            // The tile fills the Box so the overlay below can cover exactly the
                            // same area. Taps still reach the fourth image only while no overlay
                            // is drawn on top.
                            onImageClick(images[3])
                        },
                    image = images[3],
                )

                // The overlay appears only beyond four items. For example, 6 images show "+2" over
                // the fourth tile.
                if (images.size > 4) {
                    // A dimmed background in the theme's overlay colour keeps the white count
                    // readable over the image.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                color = VallelixTheme.colorScheme.bgOverlay.copy(
                                    alpha = UiAlpha.bgOverlayAlpha,
                                ),
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = "+${images.size - 4}",
                            color = VallelixTheme.colorScheme.textWhite,
                            style = VallelixTheme.typography.textSmMedium,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Compact secondary button with the localized edit label and edit icon. The caller decides what
 * editing means through onClick.
 */
@Composable
internal fun EditButton(
    modifier: Modifier,
    onClick: () -> Unit,
) {
    SecondaryButton(
        modifier = modifier,
        text = stringResource(id = R.string.ACTION_EDIT),
        icon = painterResource(id = R.drawable.ic_edit),
        size = ButtonSize.XS,
        onClick = onClick,
    )
}

@Composable
@ThemePreview
private fun Preview(
    images: List<ComposeAttachmentUiModel>,
) {
    // Wrapped in VallelixTheme because the layouts read spacing, colours and typography from it.
    VallelixTheme {
        ComposerImageAttachments(
            modifier = Modifier.fillMaxWidth(),
            images = images,
        )
    }
}
