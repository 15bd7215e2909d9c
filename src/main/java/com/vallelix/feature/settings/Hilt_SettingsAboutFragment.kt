package com.vallelix.feature.settings

import com.vallelix.dagger.HiltFragment

/** Hilt's base for [SettingsAboutFragment]. */
abstract class Hilt_SettingsAboutFragment : HiltFragment()
