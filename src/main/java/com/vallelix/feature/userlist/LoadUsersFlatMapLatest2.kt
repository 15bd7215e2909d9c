/*
 * Emits exactly two results, in order: HasMoreChanged carrying the given hasMore flag, then
 * LoadingFinished, so collectors see the paging flag update before loading ends.
 */
package com.vallelix.feature.userlist

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class LoadUsersFlatMapLatest2 {
    suspend operator fun invoke(collector: FlowCollector<UserListResult>, hasMore: Boolean) {
        return collector.emitAll(
            flow {
                emit(
                    UserListResult.HasMoreChanged(
                        hasMore = hasMore,
                    ),
                )
                emit(
                    UserListResult.LoadingFinished,
                )
            },
        )
    }
}
