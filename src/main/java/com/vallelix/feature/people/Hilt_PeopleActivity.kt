package com.vallelix.feature.people

import com.vallelix.dagger.HiltAppCompatActivity

/** Hilt's base for the `@AndroidEntryPoint` [PeopleActivity]. */
abstract class Hilt_PeopleActivity : HiltAppCompatActivity()
