package com.vallelix.feature.alerts

import com.vallelix.dagger.HiltFragment

/** Hilt's base for [AlertsFragment]. */
abstract class Hilt_AlertsFragment : HiltFragment()
