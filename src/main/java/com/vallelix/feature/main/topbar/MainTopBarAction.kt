/*
 * Top-bar requests; the only one, Init, names the tab to load.
 */
package com.vallelix.feature.main.topbar

import com.vallelix.viewmodel.rx.Action

sealed class MainTopBarAction : Action {
    data class Init(val route: MainRoute) : MainTopBarAction()
}
