package com.vallelix.feature.knowledgebase

import com.vallelix.dagger.HiltFragment

/** Hilt's base for [KnowledgeBaseFragment]. */
abstract class Hilt_KnowledgeBaseFragment : HiltFragment()
