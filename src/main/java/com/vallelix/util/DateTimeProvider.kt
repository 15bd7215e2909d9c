package com.vallelix.util

import java.time.ZoneId
import javax.inject.Inject

/** The device's time settings, behind a class so that they can be replaced in tests. */
class DateTimeProvider @Inject constructor() {
    /** The device's time zone. */
    fun getDefaultZoneId(): ZoneId = ZoneId.systemDefault()
}
