/*
 * Actions for the knowledge base home screen; Init starts its loading.
 */
package com.vallelix.feature.knowledgebase.home

import com.vallelix.viewmodel.rx.Action

sealed class KnowledgeBaseHomeAction : Action {
  data object Init : KnowledgeBaseHomeAction()
}
