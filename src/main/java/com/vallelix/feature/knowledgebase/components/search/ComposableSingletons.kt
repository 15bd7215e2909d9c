/*
 * Holds four composable lambda instances in one object, each built once by
 * composableLambdaInstance around a singleton block. Callers read the same function value on every
 * access rather than creating a new lambda each time.
 */
package com.vallelix.feature.knowledgebase.components.search

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Cached composable lambdas shared by the search bar components.
@Suppress("all")
internal object `ComposableSingletons$SearchBarKt` {
    /**
     * The key identifies this instance to the Compose runtime, and tracked = false leaves it
     * untracked.
     */
    var `lambda$_1415070458`: (Composer, Int) -> Any? =
        composableLambdaInstance(
            key = -1415070458,
            tracked = false,
            block = `ComposableSingletons$SearchBarKt$1`.INSTANCE
        )
        /**
         * Only this object can reassign the value; outside code only reads it.
         */
        private set

    var `lambda$_420682171`: (Composer, Int) -> Any? =
        composableLambdaInstance(
            key = -420682171,
            tracked = false,
            block = `ComposableSingletons$SearchBarKt$2`.INSTANCE
        )
        private set

    var `lambda$_76903108`: (Composer, Int) -> Any? =
        composableLambdaInstance(
            key = -76903108,
            tracked = false,
            block = `ComposableSingletons$SearchBarKt$3`.INSTANCE
        )
        private set

    /**
     * Same pattern as the three above, with a positive key.
     */
    var `lambda$166633755`: (Composer, Int) -> Any? =
        composableLambdaInstance(
            key = 166633755,
            tracked = false,
            block = `ComposableSingletons$SearchBarKt$lambda$166633755$1`.INSTANCE
        )
        private set
}
