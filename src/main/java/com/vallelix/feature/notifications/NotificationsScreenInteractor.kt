package com.vallelix.feature.notifications

import com.vallelix.dagger.IoDispatcher
import com.vallelix.extensions.filterSome
import com.vallelix.feature.settings.profile.selection.pronouns.PronounsRepository
import com.vallelix.storage.repository.UserRepository
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.viewmodel.rx.CoInteractor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Loads what the notifications tab shows around its list of alerts (the list is the legacy
 * AlertsFragment's): the signed-in user, followed for as long as the screen observes.
 */
class NotificationsScreenInteractor(
    private val userRepository: UserRepository,
    private val networkRepository: NetworkRepositoryCo,
    private val pronounsRepository: PronounsRepository,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : CoInteractor<NotificationsScreenAction, NotificationsScreenResult> {

    override fun actionProcessor(action: Flow<NotificationsScreenAction>): Flow<NotificationsScreenResult> =
        userRepository.activeUserFlow
            .filterSome()
            .distinctUntilChanged()
            .map<_, NotificationsScreenResult> { NotificationsScreenResult.UserLoaded(it) }
            .flowOn(ioDispatcher)
}
