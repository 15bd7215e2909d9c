package com.vallelix.ui.fragments

import com.vallelix.dagger.HiltFragment

/** Hilt's base for [TabbedGroupListFragment]. */
abstract class Hilt_TabbedGroupListFragment : HiltFragment()
