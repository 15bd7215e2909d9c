/*
 * Turns a LoadData action plus a network id supplied on each call into a stream of LoadingSucceed
 * results, forwarded into the receiving collector.
 */
package com.vallelix.feature.options.message

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

/**
 * Since catch follows map, an upstream failure ends the stream after one Error result instead of
 * propagating to the caller.
 */
internal class LoadMessageOptionsFlatMap(
    private val interactor: MessageOptionsInteractor,
    private val action: MessageOptionAction.LoadData
) {
    // Loads the options for the given network; failures are emitted as an error result.
    suspend operator fun FlowCollector<MessageOptionResult>.invoke(networkId: String) = emitAll(
        interactor.getMessageOptionsUseCase.execute(
            action.messageEid,
            networkId,
            action.ignoringOptions
        )
            .map { MessageOptionResult.LoadingSucceed(it) as MessageOptionResult }
            .catch { emit(MessageOptionResult.Error(it)) }
    )
}
