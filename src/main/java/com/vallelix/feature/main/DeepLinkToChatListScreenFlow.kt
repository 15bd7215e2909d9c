/*
 * Emits exactly one result per call, telling the main screen to navigate to the chat list.
 */
package com.vallelix.feature.main

import kotlinx.coroutines.flow.FlowCollector

internal class DeepLinkToChatListScreenFlow {
    suspend operator fun invoke(collector: FlowCollector<MainResult>) {
        collector.emit(MainResult.NavigateToChatListScreen)
    }
}
