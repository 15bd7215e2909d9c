/*
 * Renders one tappable file row: a file icon on the left and, beside it, a column with the title,
 * a subtitle line built from an optional subtitle and the creation date, and an optional owner
 * line. The owner line, a small avatar plus a "by" label, appears only when both a user name and a
 * user state are supplied. The composable holds no state of its own and reports taps only through
 * onClick. A themed preview shows it filled with sample values.
 */
package com.vallelix.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.vallelix.composable.attachments.file.FileAttachmentIcon
import com.vallelix.composable.avatar.Avatar
import com.vallelix.composable.avatar.AvatarDefaults
import com.vallelix.module.data.model.domain.UserModel.UserState
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.UiSize
import com.vallelix.util.annotation.ThemePreview
import com.vallelix.util.file.FileIcon

import nl.vallelix.g4sforyou.R

@Composable
fun FileItem(
    modifier: Modifier = Modifier,
    icon: FileIcon,
    title: String,
    subtitle: String?,
    dateCreated: String,
    avatarName: String? = null,
    userName: String? = null,
    state: UserState? = null,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the padded edges of the row also respond to taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(VallelixTheme.spacing.spacingLg),
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXl),
        verticalAlignment = Alignment.Top
    ) {
        // The title is passed as the icon's name, so the icon gets the same text as the label
        // beside it.
        FileAttachmentIcon(
            icon = icon,
            name = title,
            size = UiSize.filesListIconSize,
            10
        )

        // weight(1f) gives the text column all width left after the icon and spacing, so a long
        // title is cut off with an ellipsis after two lines instead of pushing the icon aside.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = VallelixTheme.colorScheme.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = VallelixTheme.typography.textSmMedium
            )

            // This local value hides the subtitle parameter. Subtitle "PDF" with date "Date" gives
            // "PDF • Date", while a null or empty subtitle leaves just "Date".
            val subtitle = subtitle.takeUnless { it.isNullOrEmpty() }?.let { "$it \u2022 $dateCreated" }
                ?: dateCreated

            Text(
                text = subtitle,
                color = VallelixTheme.colorScheme.textSecondary,
                style = VallelixTheme.typography.textXsRegular
            )

            // The owner line needs both values. avatarName may still be null here, and it is
            // passed on to Avatar as is.
            if (!userName.isNullOrEmpty() && state != null) {
                Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingMd))
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Avatar(
                        imageUrl = avatarName,
                        state = state,
                        config = AvatarDefaults.config(16.dp)
                    )
                    Spacer(modifier = Modifier.width(VallelixTheme.spacing.spacingSm))
                    Text(
                        text = stringResource(R.string.BY_NAME, userName),
                        color = VallelixTheme.colorScheme.textSecondary,
                        style = VallelixTheme.typography.textXsMedium
                    )
                }
            }
        }
    }
}

@Composable
@ThemePreview
private fun Preview() {
    VallelixTheme {
        // The trailing empty lambda is the onClick argument, so tapping the preview does nothing.
        FileItem(
            icon = FileIcon.Dynamic.Pdf,
            title = "File Name",
            subtitle = "File type",
            dateCreated = "Date",
            userName = "User Name",
            state = UserState.CONFIRMED
        ) {
        }
    }
}
