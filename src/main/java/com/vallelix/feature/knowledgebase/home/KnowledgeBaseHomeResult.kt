/*
 * Home screen results: OnInit carries intro visibility and a nullable header image URL; Error
 * wraps a failure.
 */
package com.vallelix.feature.knowledgebase.home

import com.vallelix.viewmodel.rx.Result

sealed class KnowledgeBaseHomeResult : Result {
  data class OnInit(
    val isHomeIntroTextVisible: Boolean,
    val headerImageUrl: String?
  ) : KnowledgeBaseHomeResult()

  data class Error(val error: Throwable) : KnowledgeBaseHomeResult()
}
