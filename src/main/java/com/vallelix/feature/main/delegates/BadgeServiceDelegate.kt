package com.vallelix.feature.main.delegates

import com.vallelix.service.BadgeService
import javax.inject.Inject

/**
 * Gives the main activity the app's [BadgeService].
 */
class BadgeServiceDelegate @Inject constructor(
    val badgeService: BadgeService,
)
