package com.vallelix.ui.view

/**
 * The add button of a legacy screen: hidden, one action, or a menu of several.
 */
sealed class FabState {
    data object NONE : FabState()

    data class SINGLE(val action: FabAction) : FabState()

    data class MULTIPLE(val actions: List<FabAction>) : FabState()
}
