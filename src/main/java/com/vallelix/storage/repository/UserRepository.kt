package com.vallelix.storage.repository

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import com.vallelix.api.webservice.UserService
import com.vallelix.api.webservice.VallelixService
import com.vallelix.module.data.model.api.request.UserProfileRequest
import com.vallelix.module.data.model.api.response.UserResponse
import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.storage.IDBHandler
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import com.vallelix.storage.repository.user.UserRepository as LegacyUserRepository

/**
 * The users of the active network as the local store holds them: the signed-in user's profile and
 * any other user loaded before. Flows emit the stored value once and again after each change.
 * Also serves the older callback-style [LegacyUserRepository] calls.
 */
class UserRepository(
    private val dbHandler: IDBHandler,
    private val dbUpdateTrigger: DBUpdateTrigger,
    private val vallelixService: VallelixService,
    private val userService: UserService
) : LegacyUserRepository {

    /** The signed-in user, or None while no profile is stored. */
    @get:JvmName("activeUserFlow")
    val activeUserFlow: Flow<Optional<UserModel>>
        get() = dbUpdateTrigger.getUpdateTriggerFlow(DBUpdateTriggerIndex.User)
            .map { dbHandler.getActiveProfileUser()?.toUserModel().toOptional() }
            .distinctUntilChanged()

    fun getActiveUserFlow(): Flow<Optional<UserModel>> = activeUserFlow

    /** The stored user [userEid], or None while it is not stored. */
    fun getUserByEidFlow(userEid: String): Flow<Optional<UserModel>> =
        dbUpdateTrigger.getUpdateTriggerFlow(DBUpdateTriggerIndex.User)
            .map { dbHandler.getUser(userEid)?.toUserModel().toOptional() }
            .distinctUntilChanged()

    /** The stored users of the collection [collectionEid] in stored order, again after each change. */
    fun getUsersByCollectionFlow(collectionEid: String): Flow<List<UserModel>> =
        dbUpdateTrigger.getUpdateTriggerFlow(DBUpdateTriggerIndex.User)
            .map { dbHandler.getUsersByCollection(collectionEid).map { it.toUserModel() } }
            .distinctUntilChanged()

    /** Stores a page of the collection [collectionEid]; the first page replaces what was stored. */
    fun saveUsersToCollection(collectionEid: String, users: List<UserResponse>, isFirstPage: Boolean) {
        dbHandler.saveUsersToCollection(collectionEid, users, isFirstPage)
    }

    /** Loads the user [userEid] of [networkEid] from the API, stores it and returns it. */
    suspend fun fetchUser(networkEid: String, userEid: String): UserModel {
        val user = userService.getUserCo(networkEid, userEid)
        dbHandler.replaceUser(user, isActiveProfile = dbHandler.getActiveProfileUser()?.eid == user.eid)
        return user.toUserModel()
    }

    /** Resets the avatar of [userEid] to the default one and stores the user as the API has it then. */
    suspend fun resetAvatar(networkEid: String, userEid: String): UserModel {
        userService.resetAvatar(networkEid, userEid)
        return fetchUser(networkEid, userEid)
    }

    override val currentUser: UserResponse?
        get() = dbHandler.getActiveProfileUser()

    override fun updateUserInfo(
        networkEid: String,
        request: UserProfileRequest,
        timezone: String,
        onSuccess: (UserResponse) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        vallelixService.updateUser(networkEid, request.eid, timezone, request)
            .flatMap { userService.getUser(networkEid, request.eid) }
            .subscribeOn(Schedulers.io())
            .subscribe({ user ->
                dbHandler.replaceUser(user, isActiveProfile = dbHandler.getActiveProfileUser()?.eid == user.eid)
                onSuccess(user)
            }, onFailure)
    }
}
