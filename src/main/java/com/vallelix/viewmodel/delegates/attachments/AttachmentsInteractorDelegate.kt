/*
 * Maps each HandleUrlClick to a Navigate result that opens its URL in the browser, one result per
 * action.
 */
package com.vallelix.viewmodel.delegates.attachments

import com.vallelix.ui.navigation.NavigateToBrowser
import com.vallelix.viewmodel.rx.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Opens the links of a message's body. */
class AttachmentsInteractorDelegate {

    /**
     * map keeps the order of the actions and emits exactly one result for each.
     */
    fun actionProcessor(action: Flow<AttachmentsAction>): Flow<Result> = action.map {
        when (it) {
            is AttachmentsAction.HandleUrlClick -> AttachmentsResult.Navigate(NavigateToBrowser(it.url))
        }
    }
}
