package com.vallelix.storage.repository

import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The flow as an Observable for the Rx parts of the app: each subscription collects the flow,
 * errors and completion pass through, and disposing cancels the collection.
 */
@OptIn(DelicateCoroutinesApi::class)
internal fun <T : Any> Flow<T>.asRxObservable(): Observable<T> = Observable.create { emitter ->
    val job = GlobalScope.launch(Dispatchers.Unconfined, start = CoroutineStart.ATOMIC) {
        try {
            collect { emitter.onNext(it) }
            emitter.onComplete()
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Throwable) {
            emitter.tryOnError(e)
        }
    }
    emitter.setCancellable { job.cancel() }
}
