package com.vallelix.viewmodel.delegates.htmlbody

import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.ui.navigation.NavigateToBrowser
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** What a user does inside an HTML body (a message or page body shown as HTML). */
sealed class HtmlBodyAction : Action {
    /** A link in the body was tapped. */
    data class LinkClicked(val url: String) : HtmlBodyAction()
}

sealed class HtmlBodyResult : Result {
    data class Navigate(val navigateTo: NavigateTo) : HtmlBodyResult()
}

/** Handles the [HtmlBodyAction]s of the screens that show an HTML body: a tapped link opens in the browser. */
class HtmlBodyInteractorDelegateCo {

    @Suppress("UNUSED_PARAMETER")
    fun actionProcessor(action: HtmlBodyAction, sharedFlow: Flow<Action>): Flow<Result> = when (action) {
        is HtmlBodyAction.LinkClicked -> flowOf(HtmlBodyResult.Navigate(NavigateToBrowser(action.url)))
    }
}
