package com.vallelix.extensions

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Date
import java.util.Locale
import kotlinx.datetime.Instant
import kotlinx.datetime.toJavaInstant

/** True when the date falls on the current day. */
fun LocalDateTime.isToday(): Boolean = toLocalDate() == LocalDate.now()

/** True when the moment is later than now. */
fun Date.isFuture(): Boolean = after(Date())

/** The moment of this local date-time in the device's time zone. */
fun LocalDateTime.toDate(): Date = Date.from(atZone(ZoneId.systemDefault()).toInstant())

/** The full name of the day of the week, for example "Monday". */
fun LocalDateTime.formatWeekDay(locale: Locale = Locale.getDefault()): String =
    dayOfWeek.getDisplayName(TextStyle.FULL, locale)

/** The month and day, with the year unless [withYear] is false: "June 5, 2025" or "June 5". */
fun LocalDateTime.formatMonthDayAndYear(withYear: Boolean = true, locale: Locale = Locale.getDefault()): String =
    format(DateTimeFormatter.ofPattern(if (withYear) "MMMM d, yyyy" else "MMMM d", locale))

/** The time of day, "14:30" on a 24-hour clock or "2:30 PM" on a 12-hour clock. */
fun LocalDateTime.formatHourMinute(is24Hour: Boolean, locale: Locale = Locale.getDefault()): String =
    format(DateTimeFormatter.ofPattern(if (is24Hour) "HH:mm" else "h:mm a", locale))

/** This moment as a date-time in the device's time zone. */
private fun Instant.toDeviceLocalDateTime(): LocalDateTime =
    LocalDateTime.ofInstant(toJavaInstant(), ZoneId.systemDefault())

/** The full name of the day of the week of this moment in the device's time zone. */
fun Instant.formatWeekDay(locale: Locale = Locale.getDefault()): String =
    toDeviceLocalDateTime().formatWeekDay(locale)

/** The month and day (and year) of this moment in the device's time zone. */
fun Instant.formatMonthDayAndYear(withYear: Boolean = true, locale: Locale = Locale.getDefault()): String =
    toDeviceLocalDateTime().formatMonthDayAndYear(withYear, locale)

/** The time of day of this moment in the device's time zone. */
fun Instant.formatHourMinute(is24Hour: Boolean, locale: Locale = Locale.getDefault()): String =
    toDeviceLocalDateTime().formatHourMinute(is24Hour, locale)
