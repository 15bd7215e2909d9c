package com.vallelix.viewmodel.rx

import kotlinx.coroutines.flow.Flow

/**
 * Turns the stream of actions posted to a view model into the stream of results it reduces.
 */
interface CoInteractor<A : Action, R : Result> {
    fun actionProcessor(action: Flow<A>): Flow<R>
}
