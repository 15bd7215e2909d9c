package com.vallelix.viewmodel.delegates.messageactions

import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.viewmodel.rx.Result

/**
 * What [MessageActionsInteractorDelegate] reports back for a [MessageDetailAction]; each view
 * model folds these into its own state (snackbar, navigation).
 */
sealed class MessageActionResult : Result {

    /** [action] was carried out; the changed message reaches the screen through its repository flow. */
    data class ActionSucceeded(val action: MessageDetailAction) : MessageActionResult()

    data class ActionFailed(val action: MessageDetailAction, val error: Throwable) : MessageActionResult()

    data class Navigate(val navigateTo: NavigateTo) : MessageActionResult()
}
