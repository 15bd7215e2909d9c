package com.vallelix.viewmodel.update

import com.vallelix.viewmodel.rx.Action

sealed class UpdateDetailAction : Action {
    /** Shows the update [updateEid] and loads it from the server ([isClean]: a pull to refresh). */
    data class LoadData(val updateEid: String, val isClean: Boolean) : UpdateDetailAction()

    data class Translate(val messageEid: String) : UpdateDetailAction()

    data class RemoveTranslation(val messageEid: String) : UpdateDetailAction()

    data class HandleUrlClick(val url: String) : UpdateDetailAction()
}
