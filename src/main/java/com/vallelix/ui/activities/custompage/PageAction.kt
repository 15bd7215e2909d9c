package com.vallelix.ui.activities.custompage

import com.vallelix.ui.models.TranslationState
import com.vallelix.viewmodel.rx.Action

sealed class PageAction : Action {
    /** Follows the stored page of [pageRequest] with its translation. */
    data class SubscribeToData(val pageRequest: PageRequest) : PageAction()

    /** Fetches the page of [pageRequest] from the network [networkEid], stores it and marks it viewed. */
    data class LoadDynamicPage(val networkEid: String, val pageRequest: PageRequest) : PageAction()

    /** Asks the server for the page's translation. */
    data class TranslatePage(val networkEid: String, val pageRequest: PageRequest) : PageAction()

    /** Switches between the original and the translation; [translationState] is the one shown now. */
    data class ToggleTranslation(val pageRequest: PageRequest, val translationState: TranslationState) : PageAction()
}
