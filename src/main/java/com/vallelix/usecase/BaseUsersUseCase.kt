package com.vallelix.usecase

import kotlinx.coroutines.flow.Flow

/**
 * Loads a page of users into the local store, under the collection its [Params] name.
 */
abstract class BaseUsersUseCase {

    /** Loads the page; emits once whether more users follow it. */
    abstract fun execute(params: Params): Flow<Boolean>

    sealed class Params {
        abstract val networkEid: String
        abstract val offset: Int
        abstract val limit: Int

        /** The key under which the store keeps the users of these parameters, whatever the page. */
        abstract val collectionEid: String

        /** The users of the network, matching [search] when it is set. */
        data class Network(
            override val networkEid: String,
            val search: String?,
            override val offset: Int = 0,
            override val limit: Int = PAGE_SIZE,
        ) : Params() {
            override val collectionEid: String get() = "network:$networkEid:users:${search.orEmpty()}"
        }

        /** The members of the group [groupEid], matching [search] when it is set. */
        data class GroupMembers(
            override val networkEid: String,
            val groupEid: String,
            val search: String? = null,
            override val offset: Int = 0,
            override val limit: Int = PAGE_SIZE,
        ) : Params() {
            override val collectionEid: String get() = "network:$networkEid:group:$groupEid:members:${search.orEmpty()}"
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
