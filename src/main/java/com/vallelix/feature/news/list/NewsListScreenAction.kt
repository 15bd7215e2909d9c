package com.vallelix.feature.news.list

import com.vallelix.viewmodel.rx.Action

sealed class NewsListScreenAction : Action {
    /** Loads what the main top bar above the news list shows: the user, their pronouns, the network. */
    data object InitMainTopBar : NewsListScreenAction()
}
