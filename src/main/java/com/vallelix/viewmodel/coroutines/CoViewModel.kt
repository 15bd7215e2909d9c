package com.vallelix.viewmodel.coroutines

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.CoInteractor
import com.vallelix.viewmodel.rx.Result
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * MVI view model on coroutines: actions posted with [postAction] go through the interactor's
 * action processor, and each result it emits is folded into the UI state by [stateReducer],
 * starting from [getDefaultState].
 *
 * The pipeline starts on first use (the first action posted or the first observer), after the
 * subclass is fully built, and collects the interactor undispatched so that every branch of the
 * action processor is listening before the first action goes out.
 */
abstract class CoViewModel<A : Action, R : Result, S>(
    private val interactor: CoInteractor<A, R>,
) : ViewModel() {

    private val actions = MutableSharedFlow<A>(
        extraBufferCapacity = Int.MAX_VALUE,
        onBufferOverflow = BufferOverflow.SUSPEND,
    )

    private val uiState: MutableStateFlow<S> by lazy {
        MutableStateFlow(getDefaultState()).also { state ->
            val reducer = stateReducer()
            viewModelScope.launch(Dispatchers.Unconfined, start = CoroutineStart.UNDISPATCHED) {
                interactor.actionProcessor(actions).collect { result ->
                    state.update { previous -> reducer(previous, result) }
                }
            }
        }
    }

    abstract fun getDefaultState(): S

    abstract fun stateReducer(): (S, R) -> S

    fun postAction(action: A) {
        uiState
        actions.tryEmit(action)
    }

    @Composable
    fun observeUiState(): State<S> = uiState.collectAsState()

    fun observeUiState(owner: LifecycleOwner, observer: Observer<S>) {
        uiState.asLiveData().observe(owner, observer)
    }
}
