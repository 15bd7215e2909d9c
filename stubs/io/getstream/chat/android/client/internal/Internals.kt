// Part of the stand-in for Stream Chat for Android's client, which no registry serves: the calls
// the stand-in client answers (run at once against the in-process store) and state flows derived
// from its store.
package io.getstream.chat.android.client.internal

import io.getstream.result.Error
import io.getstream.result.Result
import io.getstream.result.call.Call
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/** A call answered by the in-process store; it runs when executed, awaited or enqueued. */
internal class LocalCall<T : Any>(private val task: () -> Result<T>) : Call<T> {
    @Volatile
    private var canceled = false

    override fun execute(): Result<T> =
        if (canceled) Result.Failure(Error.GenericError("The call was canceled")) else try {
            task()
        } catch (e: RuntimeException) {
            Result.Failure(Error.ThrowableError(e.message ?: "The call failed", e))
        }

    override suspend fun await(): Result<T> = execute()

    override fun enqueue(callback: Call.Callback<T>) = callback.onResult(execute())

    override fun enqueue() {
        execute()
    }

    override fun cancel() {
        canceled = true
    }
}

/** A state flow whose value is computed from [sources] whenever one of them changes. */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
private class DerivedStateFlow<T>(
    private val sources: List<StateFlow<*>>,
    private val compute: () -> T,
) : StateFlow<T> {
    override val value: T get() = compute()

    override val replayCache: List<T> get() = listOf(value)

    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        combine(sources) { compute() }.distinctUntilChanged().collect(collector)
        awaitCancellation()
    }
}

internal fun <T> derivedStateFlow(vararg sources: StateFlow<*>, compute: () -> T): StateFlow<T> =
    DerivedStateFlow(sources.toList(), compute)
