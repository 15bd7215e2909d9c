package com.vallelix.util.handlers

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.vallelix.module.data.model.error.ApiError
import com.vallelix.service.NavigationService
import com.vallelix.ui.composable.snackbar.SnackbarData
import com.vallelix.ui.composable.snackbar.SnackbarState
import kotlinx.coroutines.delay
import nl.vallelix.g4sforyou.R
import com.vallelix.error.ErrorHandler as AlertErrorHandler

/**
 * Shows errors of a Compose screen in its snackbar: [handleError] fills [snackbarState], and
 * [observeSnackbar] hides a shown snackbar again after a while.
 */
class ErrorHandler(
    private val activity: Activity,
    private val navigationService: NavigationService,
) {
    val snackbarState: MutableState<SnackbarState> = mutableStateOf(SnackbarState())

    fun handleError(error: Throwable) {
        snackbarState.value = SnackbarState(
            isVisible = true,
            data = SnackbarData(
                iconRes = R.drawable.ic_exclamation_outline_default,
                message = AlertErrorHandler.errorMessage(activity, error),
            ),
        )
    }

    /**
     * Only errors that a new try may cure: the server failed, or no answer came.
     */
    fun isRetryRequired(error: ApiError): Boolean =
        error.code == ApiError.Code.SERVER_ERROR || error.code == ApiError.Code.UNKNOWN || error.httpStatus == null

    /**
     * Suspends while a snackbar is shown and then hides it; a snackbar with an action stays longer.
     */
    suspend fun observeSnackbar(state: MutableState<SnackbarState>) {
        val shown = state.value
        if (!shown.isVisible) return
        delay(if (shown.action != null) ACTION_SNACKBAR_DURATION_MS else SNACKBAR_DURATION_MS)
        state.value = state.value.copy(isVisible = false)
    }

    private companion object {
        const val SNACKBAR_DURATION_MS = 4_000L
        const val ACTION_SNACKBAR_DURATION_MS = 10_000L
    }
}
