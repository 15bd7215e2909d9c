package com.vallelix.util

import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Date
import javax.inject.Inject

/** Dates and times as the app shows them, in the device's locale and clock setting. */
class DateUtil @Inject constructor() {

    /** How long ago [timeMillis] was, e.g. "5 minutes ago"; "0 minutes ago" for just now. */
    fun timeSince(timeMillis: Long): String =
        DateUtils.getRelativeTimeSpanString(
            timeMillis,
            System.currentTimeMillis(),
            DateUtils.MINUTE_IN_MILLIS
        ).toString()

    /** [date] in the locale's short form, e.g. "3/4/25". */
    fun formatDateShort(date: Date): String =
        java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT).format(date)

    /** [date], an item's date as the API sent it, in the form the API takes back: ISO-8601 in UTC. */
    fun toApiDate(date: String): String =
        runCatching {
            OffsetDateTime.parse(date).withOffsetSameInstant(ZoneOffset.UTC).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        }.getOrDefault(date)

    companion object {
        /** The date of [time] in the locale's long form, e.g. "March 4, 2025". */
        fun formatDateLong(context: Context, time: LocalDateTime): String =
            time.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).withLocale(locale(context)))

        /** The time of day of [time], on the 24-hour clock when the device uses it, e.g. "14:05" or "2:05 PM". */
        fun formatTime(context: Context, time: LocalDateTime): String {
            val pattern = if (DateFormat.is24HourFormat(context)) "HH:mm" else "h:mm a"
            return time.format(DateTimeFormatter.ofPattern(pattern, locale(context)))
        }

        private fun locale(context: Context) = context.resources.configuration.locales[0]
    }
}
