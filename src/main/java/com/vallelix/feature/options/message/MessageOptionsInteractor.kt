package com.vallelix.feature.options.message

import com.vallelix.util.SharedStorageUtils
import com.vallelix.viewmodel.rx.CoInteractor
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transform

/**
 * Loads a message's options and decides, for a chosen one, whether to ask the user first
 * ([CheckOptionsFlow]) or to carry it out.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class MessageOptionsInteractor(
    val getMessageOptionsUseCase: GetMessageOptionsUseCase,
    private val sharedStorageUtils: SharedStorageUtils,
) : CoInteractor<MessageOptionAction, MessageOptionResult> {

    override fun actionProcessor(action: Flow<MessageOptionAction>): Flow<MessageOptionResult> = merge(
        flow { action.collect(ActionProcessorLoadDataFilter(this)) }
            .flatMapLatest { loadData(it as MessageOptionAction.LoadData) },
        flow { action.collect(ActionProcessorCheckOptionFilter(this)) }
            .transform { with(CheckOptionsFlow(it as MessageOptionAction.CheckOption, this@MessageOptionsInteractor)) { invoke() } },
        flow { action.collect(ActionProcessorConfigurePinFilter(this)) }
            .map { MessageOptionResult.ConfirmationWithDate((it as MessageOptionAction.ConfigurePin).option.toModel(), null) },
    )

    /** Options load only with an active network (a blank one gives none). */
    private fun loadData(action: MessageOptionAction.LoadData): Flow<MessageOptionResult> =
        flow { flow { emit(sharedStorageUtils.getNetworkEid().orEmpty()) }.collect(LoadMessageOptionsBlankFilter(this)) }
            .flatMapLatest { networkId -> flow { with(LoadMessageOptionsFlatMap(this@MessageOptionsInteractor, action)) { invoke(networkId) } } }

    fun deleteConfirmation(option: MessageOption): MessageOptionResult = MessageOptionResult.Confirmation(option.toModel())

    /** A pin is set up in the confirmation with date. */
    fun checkPinnedMessage(option: MessageOption): MessageOptionResult =
        MessageOptionResult.ConfirmationWithDate(option.toModel(), null)
}
