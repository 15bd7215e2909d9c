package com.vallelix.legacy

import com.vallelix.dagger.HiltAppCompatActivity

/** Hilt's base for the `@AndroidEntryPoint` [ComposeWrapperActivity]. */
abstract class Hilt_ComposeWrapperActivity : HiltAppCompatActivity()
