package com.vallelix.extensions

import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/** The present values of a flow of optionals; absent ones are skipped. */
fun <T : Any> Flow<Optional<T>>.filterSome(): Flow<T> =
    filterIsInstance<Some<T>>().map { it.value }

/** The values of the flow that are of type [T]; others are skipped. */
inline fun <reified T> Flow<*>.toTypedFlow(): Flow<T> = filterIsInstance<T>()
