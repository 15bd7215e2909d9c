package com.vallelix.feature.feed

import com.vallelix.dagger.HiltFragment

/** Hilt's base for the `@AndroidEntryPoint` [FeedWrapperFragment]. */
abstract class Hilt_FeedWrapperFragment : HiltFragment()
