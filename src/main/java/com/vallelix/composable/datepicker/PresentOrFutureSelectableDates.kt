package com.vallelix.composable.datepicker

import androidx.compose.material3.SelectableDates
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * Lets a date picker select today and later days only (the picker's dates are UTC midnights),
 * and the current year and later years.
 */
class PresentOrFutureSelectableDates : SelectableDates {
    override fun isSelectableDate(utcTimeMillis: Long): Boolean =
        utcTimeMillis >= LocalDate.now().atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()

    override fun isSelectableYear(year: Int): Boolean = year >= LocalDate.now().year
}
