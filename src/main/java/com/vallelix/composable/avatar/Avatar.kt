/*
 * Draws a circular user avatar with an optional status dot in its bottom-end corner. Both public
 * Avatar overloads reduce their input to one isDeleted flag and pass everything to AvatarInternal,
 * which stacks AvatarImage and, when an online-status model is given, StatusIndicator inside one
 * Box. The image either shows a fixed drawable for deleted users or loads imageUrl asynchronously
 * with Coil, and the dot's colour comes from the theme. The dot and its ring are fractions of
 * config.size, so the whole avatar scales from that one value.
 */
package com.vallelix.composable.avatar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.vallelix.extensions.clickableNoRipple
import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.StatusUiModel
import com.vallelix.ui.models.UserOnlineStatusUiModel
import com.vallelix.util.annotation.ThemePreview
import nl.vallelix.g4sforyou.R

/**
 * Fraction of the avatar size used for the dot's diameter; with a 40.dp avatar the dot is 10.dp.
 */
private const val STATUS_INDICATOR_SIZE_PERCENTAGE = 0.25f
/**
 * Fraction of the dot's diameter used for its white ring; a 10.dp dot gets a 1.2.dp ring.
 */
private const val STATUS_INDICATOR_BORDER_PERCENTAGE = 0.12f

/**
 * Composable function that displays a user avatar with a given image url
 *
 * @param modifier optional [Modifier] for this Composable
 */
@Composable
fun Avatar(
    modifier: Modifier = Modifier,
    imageUrl: String?,
    state: UserModel.UserState,
    model: UserOnlineStatusUiModel? = null,
    config: AvatarConfig = AvatarDefaults.config(),
    onClick: (() -> Unit)? = null
) {
    // Keyed on state so the flag is recomputed only when state changes; DELETED and ANONYMIZED
    // both count as deleted, and any other state shows the loaded image.
    val isDeletedState by remember(state) {
        mutableStateOf(state == UserModel.UserState.DELETED || state == UserModel.UserState.ANONYMIZED)
    }

    AvatarInternal(
        modifier = modifier,
        imageUrl = imageUrl,
        isDeleted = isDeletedState,
        model = model,
        config = config,
        onClick = onClick
    )
}

/**
 * Composable function that displays a user avatar with a given image url
 *
 * @param modifier optional [Modifier] for this Composable
 */
@Composable
fun Avatar(
    modifier: Modifier = Modifier,
    imageUrl: String?,
    isDeleted: Boolean = false,
    model: UserOnlineStatusUiModel? = null,
    config: AvatarConfig = AvatarDefaults.config(),
    onClick: (() -> Unit)? = null
) {
    // Passes isDeleted straight through, for callers that already have the flag instead of a
    // UserState.
    AvatarInternal(
        modifier = modifier,
        imageUrl = imageUrl,
        isDeleted = isDeleted,
        model = model,
        config = config,
        onClick = onClick
    )
}

/**
 * Shared body of both overloads; the Box draws later children on top, so the dot is painted over
 * the image.
 */
@Composable
private fun AvatarInternal(
    modifier: Modifier = Modifier,
    imageUrl: String?,
    isDeleted: Boolean,
    model: UserOnlineStatusUiModel? = null,
    config: AvatarConfig = AvatarDefaults.config(),
    onClick: (() -> Unit)? = null
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // AvatarImage gets a bare Modifier, because the caller's modifier is applied to the outer
        // Box.
        AvatarImage(
            modifier = Modifier,
            imageUrl = imageUrl,
            isDeleted = isDeleted,
            size = config.size,
            showClickRipple = config.showClickRipple,
            onClick = onClick
        )

        // With no model there is no dot at all.
        model?.let {
            StatusIndicator(
                modifier = Modifier.align(Alignment.BottomEnd),
                size = config.size * STATUS_INDICATOR_SIZE_PERCENTAGE,
                model = model
            )
        }
    }
}

@Composable
private fun StatusIndicator(
    modifier: Modifier = Modifier,
    size: Dp,
    model: UserOnlineStatusUiModel
) {
    // Any status other than Online, Idle or Offline returns before the Spacer is emitted, so no
    // dot is drawn.
    val statusColor = when {
        // isDndEnabled takes precedence over status, so a user with it enabled who is Online still
        // gets the error colour.
        model.isDndEnabled -> VallelixTheme.colorScheme.fgErrorSecondary
        else -> when (model.status) {
            is StatusUiModel.Online -> VallelixTheme.colorScheme.fgSuccessSecondary
            is StatusUiModel.Idle -> VallelixTheme.colorScheme.fgWarningSecondary
            is StatusUiModel.Offline -> VallelixTheme.colorScheme.fgQuinary
            else -> return
        }
    }

    // The Spacer has no content; the dot is only the coloured circle with its white ring, both at
    // the given size.
    Spacer(
        modifier = modifier
            .size(size)
            .border(
                width = size * STATUS_INDICATOR_BORDER_PERCENTAGE,
                color = VallelixTheme.colorScheme.fgWhite,
                shape = CircleShape
            )
            .background(
                color = statusColor,
                shape = CircleShape
            )
    )
}

/**
 * A square of the given size clipped to a circle, with a light grey fill and a 1.dp theme border
 * behind the picture. then() picks the click handling: none when onClick is null, a ripple
 * clickable when showClickRipple is true, otherwise clickableNoRipple.
 */
@Composable
private fun AvatarImage(
    modifier: Modifier,
    imageUrl: String?,
    isDeleted: Boolean,
    size: Dp,
    showClickRipple: Boolean,
    onClick: (() -> Unit)?
) {
    // clip comes before background and border, so the fill, the border and the image are all cut
    // to the circle.
    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .background(Color.LightGray, shape = CircleShape)
            .border(1.dp, VallelixTheme.colorScheme.borderTertiary, CircleShape)
            .then(
                if (onClick == null) Modifier
                else if (showClickRipple) Modifier.clickable {
                    // Ripple click listener
                    onClick.invoke()
                }
                else Modifier.clickableNoRipple {
                    onClick.invoke()
                }
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Deleted users never start a load and get the fixed drawable instead; otherwise imageUrl
        // is loaded with a crossfade and cropped to fill the circle, and the same person icon
        // shows while loading and when the load fails.
        when (isDeleted) {
            true -> Image(
                modifier = Modifier.fillMaxSize(),
                painter = painterResource(R.drawable.image_deleted_user_avatar),
                contentDescription = "avatar"
            )
            else -> AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(imageUrl)
                    .crossfade(true)
                    .build(),
                placeholder = painterResource(R.drawable.ic_person),
                error = painterResource(R.drawable.ic_person),
                contentDescription = "avatar",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
    }
}

@ThemePreview
@Composable
private fun LargePreview() {
    // isDeleted is true, so the preview shows the fixed drawable and the empty imageUrl is never
    // loaded.
    VallelixTheme {
        Avatar(
            imageUrl = "",
            isDeleted = true
        )
    }
}

@ThemePreview
@Composable
private fun SmallPreview() {
    // Same as LargePreview but with the outer Box given a width of 35.dp.
    VallelixTheme {
        Avatar(
            modifier = Modifier.width(35.dp),
            imageUrl = "",
            isDeleted = true
        )
    }
}
