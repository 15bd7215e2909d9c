/*
 * Maps screen actions to home screen results. Page actions go to the pages delegate, and each Init
 * starts a stream that joins the active network with the combined feature toggles. Both result
 * streams run side by side in one merged flow.
 */
package com.vallelix.feature.knowledgebase.home

import com.vallelix.feature.knowledgebase.pages.KnowledgeBasePagesAction
import com.vallelix.feature.knowledgebase.pages.KnowledgeBasePagesInteractorDelegate
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.CoInteractor
import com.vallelix.viewmodel.rx.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.merge

class KnowledgeBaseHomeInteractor(
  private val knowledgeBasePagesInteractorDelegate: KnowledgeBasePagesInteractorDelegate,
  private val networkRepositoryCo: NetworkRepositoryCo,
  private val featureToggleRepositoryCo: FeatureToggleRepositoryCo
) : CoInteractor<Action, Result> {

  /**
   * A later Init cancels the stream started by the earlier one, through flatMapLatest.
   */
  override fun actionProcessor(action: Flow<Action>): Flow<Result> {
    return merge(
      knowledgeBasePagesInteractorDelegate.actionProcessor(
        action.filterIsInstance<KnowledgeBasePagesAction>()
      ),

      action
        .filterIsInstance<KnowledgeBaseHomeAction.Init>()
        .flatMapLatest { init(it) }
    )
  }

  /**
   * Emits OnInit once both sources have emitted, then again on each new value from either; the
   * toggle's knowledgeBaseHomeText fills isHomeIntroTextVisible, and any upstream error becomes
   * one Error result that ends the stream.
   */
  fun init(init: KnowledgeBaseHomeAction.Init): Flow<KnowledgeBaseHomeResult> {
    return networkRepositoryCo.activeNetworkFlow
      .combine(featureToggleRepositoryCo.combinedTogglesFlow) { response, featureToggleModel ->
        KnowledgeBaseHomeResult.OnInit(
          featureToggleModel.knowledgeBaseHomeText,
          response.theme.knowledgeBaseHomeHeaderUrl
        )
      }
      .catch<KnowledgeBaseHomeResult> { emit(KnowledgeBaseHomeResult.Error(it)) }
  }
}
