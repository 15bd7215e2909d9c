package com.vallelix.feature.main

import com.vallelix.dagger.HiltAppCompatActivity

/** Hilt's base for the `@AndroidEntryPoint` [NewMainActivity]. */
abstract class Hilt_NewMainActivity : HiltAppCompatActivity()
