/*
 * Maps each upstream value, cast to UserModel, into a profile-loaded result and emits it to the
 * wrapped collector.
 */
package com.vallelix.feature.main

import com.vallelix.module.data.model.domain.UserModel
import kotlinx.coroutines.flow.FlowCollector

class SubscribeToDataMapCollector<T>(
    private val collector: FlowCollector<MainResult>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val user = value as UserModel

        collector.emit(MainResult.UserProfileLoaded(user))
    }
}
