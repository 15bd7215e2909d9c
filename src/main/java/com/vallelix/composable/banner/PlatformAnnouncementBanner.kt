/*
 * Picks a warning-coloured expandable banner for a platform announcement: outage, ongoing
 * maintenance or scheduled maintenance. The public entry point branches on the announcement's
 * subtype, and each branch builds one ExpandableBanner with the same icon and colours. The
 * scheduled-maintenance branch goes through a private helper, which formats the announcement
 * instant into a weekday, a date and a time and highlights those parts in the body text. Link and
 * dismiss clicks are passed back to the caller through the callbacks.
 */
package com.vallelix.composable.banner

import android.text.format.DateFormat
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import com.vallelix.composable.banner.expandable.ExpandableBanner
import com.vallelix.composable.banner.expandable.ExpandableBannerColors
import com.vallelix.composable.banner.expandable.ExpandableBannerDefaults
import com.vallelix.extensions.formatHourMinute
import com.vallelix.extensions.formatMonthDayAndYear
import com.vallelix.extensions.formatWeekDay
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.PlatformAnnouncementUiModel
import com.vallelix.util.annotation.ThemePreview
import com.vallelix.util.compose.addHighlightTextStringAnnotation
import com.vallelix.util.compose.addHighlightTextStyle
import kotlinx.datetime.Instant
import nl.vallelix.g4sforyou.R

/**
 * Both callbacks default to no-ops, so a caller can leave out either one. onLinkClick receives the
 * announcement's linkUrl, and onDismiss is only wired up for scheduled maintenance.
 */
@Composable
fun PlatformAnnouncementBanner(
    modifier: Modifier,
    announcement: PlatformAnnouncementUiModel,
    onLinkClick: (url: String) -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    // In every branch the "learn more" button text is null when linkUrl is null. The click handler
    // checks linkUrl again, so onLinkClick never receives null.
    when (announcement) {
        is PlatformAnnouncementUiModel.Maintenance -> {
            ScheduledMaintenanceBanner(
                modifier = modifier,
                maintenance = announcement,
                onLinkClick = onLinkClick,
                onDismiss = onDismiss
            )
        }
        is PlatformAnnouncementUiModel.OngoingMaintenance -> {
            // Ongoing maintenance and outage differ only in their title and body strings. Neither
            // branch passes a secondary button, so onDismiss has no effect for these kinds.
            ExpandableBanner(
                modifier = modifier,
                icon = painterResource(R.drawable.ic_copy_03),
                title = AnnotatedString(stringResource(R.string.ANNOUNCEMENT_MAINTENANCE_ONGOING_TITLE)),
                body = AnnotatedString(
                    text = stringResource(R.string.ANNOUNCEMENT_MAINTENANCE_ONGOING)
                ),
                primaryButtonText = announcement.linkUrl?.let { stringResource(R.string.LEARN_MORE) },
                colors = getExpandableBannerColors(),
                onPrimaryButtonClick = { announcement.linkUrl?.let(onLinkClick) }
            )
        }
        is PlatformAnnouncementUiModel.Outage -> {
            ExpandableBanner(
                modifier = modifier,
                icon = painterResource(R.drawable.ic_copy_03),
                title = AnnotatedString(stringResource(R.string.ANNOUNCEMENT_OUTAGE_TITLE)),
                body = AnnotatedString(
                    text = stringResource(R.string.ANNOUNCEMENT_OUTAGE)
                ),
                primaryButtonText = announcement.linkUrl?.let { stringResource(R.string.LEARN_MORE) },
                colors = getExpandableBannerColors(),
                onPrimaryButtonClick = { announcement.linkUrl?.let(onLinkClick) }
            )
        }
    }
}

/**
 * The title shows only the formatted date. The body fills three placeholders of a format string
 * with the weekday, the date and the time of announcementDate, then marks them for highlighting.
 */
@Composable
private fun ScheduledMaintenanceBanner(
    modifier: Modifier,
    maintenance: PlatformAnnouncementUiModel.Maintenance,
    onLinkClick: (url: String) -> Unit,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    // The device's 12/24-hour setting is read through the context, so the time placeholder follows
    // the user's clock preference.
    val is24Hour = DateFormat.is24HourFormat(context)
    // This span style is taken from the theme outside the builder lambda and then applied to the
    // highlighted parts.
    val highlightTextSpanStyle = VallelixTheme.typography.textSmSemibold.toSpanStyle()

    ExpandableBanner(
        modifier = modifier,
        icon = painterResource(R.drawable.ic_copy_03),
        title = AnnotatedString(
            stringResource(
                R.string.ANNOUNCEMENT_MAINTENANCE_SCHEDULED_TITLE,
                maintenance.announcementDate.formatMonthDayAndYear(false)
            )
        ),
        body = buildAnnotatedString {
            val day = maintenance.announcementDate.formatWeekDay()
            // The body calls formatMonthDayAndYear with its default argument, while the title
            // passes false, so the two dates can be formatted differently.
            val date = maintenance.announcementDate.formatMonthDayAndYear()
            val time = maintenance.announcementDate.formatHourMinute(is24Hour)
            append(stringResource(R.string.ANNOUNCEMENT_MAINTENANCE_SCHEDULED, day, date, time))
            // Day, date and time are shown in the highlight style
            addHighlightTextStringAnnotation(day)
            // The three annotation calls come after the append, so the strings they name are
            // already in the builder when they run.
            addHighlightTextStringAnnotation(date)
            addHighlightTextStringAnnotation(time)
            addHighlightTextStyle(highlightTextSpanStyle)
        },
        primaryButtonText = maintenance.linkUrl?.let { stringResource(R.string.LEARN_MORE) },
        secondaryButtonText = if (maintenance.isDismissible) stringResource(R.string.DISMISS_BUTTON_TITLE) else null,
        colors = getExpandableBannerColors(),
        onPrimaryButtonClick = { maintenance.linkUrl?.let(onLinkClick) },
        onSecondaryButtonClick = onDismiss
    )
}

/**
 * All three banner kinds share this warning palette. The title and link use the same darker
 * warning tone, and the body text uses the primary text colour.
 */
@Composable
private fun getExpandableBannerColors(): ExpandableBannerColors =
    ExpandableBannerDefaults.colors(
        containerColor = VallelixTheme.colorScheme.utilityWarning50,
        titleColor = VallelixTheme.colorScheme.utilityWarning700,
        textColor = VallelixTheme.colorScheme.textPrimary,
        linkColor = VallelixTheme.colorScheme.utilityWarning700
    )

/**
 * Shows an outage and a scheduled maintenance banner stacked in a column, with a 16dp spacer
 * between them.
 */
@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        Column {
            PlatformAnnouncementBanner(
                modifier = Modifier,
                announcement = PlatformAnnouncementUiModel.Outage(
                    uid = "1",
                    linkUrl = "url.com"
                )
            )
            Spacer(modifier = Modifier.height(16.dp))
            PlatformAnnouncementBanner(
                modifier = Modifier,
                announcement = PlatformAnnouncementUiModel.Maintenance(
                    uid = "2",
                    linkUrl = "url.com",
                    announcementDate = Instant.fromEpochSeconds(0L)
                )
            )
        }
    }
}
