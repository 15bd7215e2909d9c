package com.vallelix.feature.settings

import com.vallelix.dagger.HiltFragment

/** Hilt's base for [SettingsFragment]. */
abstract class Hilt_SettingsFragment : HiltFragment()
