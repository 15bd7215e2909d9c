package com.vallelix.feature.people.peoplelist

import com.vallelix.dagger.HiltFragment

/** Hilt's base for [PeopleListFragment]. */
abstract class Hilt_PeopleListFragment : HiltFragment()
