package com.vallelix.storage.repository.message

import com.gojuno.koptional.Optional
import com.vallelix.module.data.model.domain.TranslationModel
import com.vallelix.ui.models.TranslationState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import java.util.concurrent.ConcurrentHashMap

/**
 * The translations of messages and pages fetched during this run, keyed by the message's EID,
 * and whether each message is shown translated or in its original language. Flows emit the
 * current value once and again after each change.
 */
class MessageTranslationRepository {

    private val translations = ConcurrentHashMap<String, TranslationModel>()
    private val translationStates = ConcurrentHashMap<String, TranslationState>()

    /** Counts the changes; each change makes the flows read the maps again. */
    private val changes = MutableStateFlow(0L)

    /** A copy of all stored translations by message EID. */
    val translationsMap: Map<String, TranslationModel>
        get() = HashMap(translations)

    /** A copy of the state of every message that has one, by message EID. */
    val translationStateMap: Map<String, TranslationState>
        get() = HashMap(translationStates)

    /** The translation of [messageEid] with its state, or None while either is missing. */
    fun getTranslationsByEidFlowNew(messageEid: String): Flow<Optional<Pair<TranslationModel, TranslationState>>> =
        combine(
            flow<Any?> { changes.collect(TranslationsByEidCollector(this, this@MessageTranslationRepository, messageEid)) },
            flow<Any?> { changes.collect(TranslationStateByEidCollector(this, this@MessageTranslationRepository, messageEid)) }
        ) { model, state -> translationPairOrNone(model as TranslationModel?, state as TranslationState?) }
            .distinctUntilChanged()

    /** The translation of the page [pageEid] with its state, or None while either is missing. */
    fun getPageTranslationsByEidFlow(pageEid: String): Flow<Optional<Pair<TranslationModel, TranslationState>>> =
        combine(
            flow<Any?> { changes.collect(PageTranslationsByEidCollector(this, this@MessageTranslationRepository, pageEid)) },
            flow<Any?> { changes.collect(PageTranslationStateByEidCollector(this, this@MessageTranslationRepository, pageEid)) }
        ) { model, state -> translationPairOrNone(model as TranslationModel?, state as TranslationState?) }
            .distinctUntilChanged()

    /** Stores [translation] for [messageEid]; with a [state], that state too, else the state is kept. */
    fun save(messageEid: String, translation: TranslationModel, state: TranslationState? = null) {
        translations[messageEid] = translation
        state?.let { translationStates[messageEid] = it }
        changes.update { it + 1 }
    }

    /** Shows [messageEid] as [state] from now on. */
    fun updateState(messageEid: String, state: TranslationState) {
        translationStates[messageEid] = state
        changes.update { it + 1 }
    }

    /** Forgets the translation of [messageEid] and its state, so it shows in its original language. */
    fun remove(messageEid: String) {
        translations.remove(messageEid)
        translationStates.remove(messageEid)
        changes.update { it + 1 }
    }

    /** Forgets every translation and state, so all messages show in their original language. */
    fun clear() {
        translations.clear()
        translationStates.clear()
        changes.update { it + 1 }
    }
}
