/*
 * Runs a plain composable as a LazyColumn item body, ignoring the LazyItemScope, so that content
 * cannot use item-scope APIs.
 */
package com.vallelix.feature.feed.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** lambda for LazyColumn.item{...} */
internal class FeedListLazyColumnItemLambda1(
    private val content: @Composable () -> Unit
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override operator fun invoke(scope: LazyItemScope) {
        content()
    }
}
