package com.vallelix.feature.updating.forceupdate

import com.vallelix.dagger.HiltAppCompatActivity

/** Hilt's base for the `@AndroidEntryPoint` [ForceUpdateActivity]. */
abstract class Hilt_ForceUpdateActivity : HiltAppCompatActivity()
