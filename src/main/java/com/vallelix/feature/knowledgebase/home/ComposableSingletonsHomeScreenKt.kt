/*
 * Holds a shared composable lambda that shows the empty knowledge base state filling the available
 * space, with its title and subtitle read from string resources.
 */
package com.vallelix.feature.knowledgebase.home

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.vallelix.feature.knowledgebase.components.EmptyKnowledgeBase
import nl.vallelix.g4sforyou.R

object ComposableSingletonsHomeScreenKt {
  internal val lambda1041026544: @Composable () -> Unit = {
    EmptyKnowledgeBase(
      Modifier.fillMaxSize(),
      stringResource(R.string.KB_EMPTY_STATE_TITLE),
      stringResource(R.string.KB_EMPTY_STATE_SUBTITLE)
    )
  }
}
