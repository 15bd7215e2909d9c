/*
 * Holds the user shown in the news list screen's top bar. It requests the load as soon as it is
 * built, and the reducer maps each loaded profile to a UI user.
 */
package com.vallelix.feature.news.list

import com.vallelix.ui.models.UserUiModel
import com.vallelix.ui.models.mappers.CommonMappers
import com.vallelix.viewmodel.coroutines.CoViewModel

data class NewsListScreenState(
    val user: UserUiModel? = null,
)

/** The news list screen around the legacy news list: its top bar's user. */
class NewsListScreenViewModel(
    interactor: NewsListScreenInteractor,
    private val commonMappers: CommonMappers,
) : CoViewModel<NewsListScreenAction, NewsListScreenResult, NewsListScreenState>(interactor) {

    init {
        // Posted from init, so loading starts without the screen having to ask.
        postAction(NewsListScreenAction.InitMainTopBar)
    }

    override fun getDefaultState() = NewsListScreenState()

    /**
     * Only the user is kept; the result's network and pronoun options are not stored in the state.
     */
    override fun stateReducer(): (NewsListScreenState, NewsListScreenResult) -> NewsListScreenState = { state, result ->
        when (result) {
            is NewsListScreenResult.UserProfileLoaded -> state.copy(user = commonMappers.mapUser(result.userModel))
        }
    }
}
