/*
 * A Navigate result carries where a tapped URL in a message body leads.
 */
package com.vallelix.viewmodel.delegates.attachments

import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.viewmodel.rx.Result

sealed class AttachmentsResult : Result {
    data class Navigate(val navigateTo: NavigateTo) : AttachmentsResult()
}
