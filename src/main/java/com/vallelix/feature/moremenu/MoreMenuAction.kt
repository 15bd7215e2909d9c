package com.vallelix.feature.moremenu

import com.vallelix.viewmodel.rx.Action

sealed class MoreMenuAction : Action {
    /** Load the active network's menu and keep it (and its badges) up to date. */
    data object Init : MoreMenuAction()

    /** The user chose [entry] (a network's menu entry or a [com.vallelix.storage.repository.menu.StaticMenuItem]). */
    data class ItemClicked(val entry: Any) : MoreMenuAction()
}
