package com.vallelix.feature.translation.banner

import com.vallelix.storage.repository.SharedPreferenceRepository
import com.vallelix.storage.repository.UserRepository
import com.vallelix.storage.repository.message.MessageTranslationRepository
import com.vallelix.viewmodel.rx.CoInteractor
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

/**
 * Loads what the automatic-translation banner needs and keeps its dismissal.
 */
class AutoTranslationBannerInteractor(
    private val sharedPreferenceRepository: SharedPreferenceRepository,
    private val userRepository: UserRepository,
    private val messageTranslationRepository: MessageTranslationRepository,
) : CoInteractor<AutoTranslationBannerAction, AutoTranslationBannerResult> {

    /**
     * Builds two branches over the same action flow, each with its own collector and flat-mapper.
     * flatMapLatest cancels a branch's running inner flow when that branch yields again. merge
     * runs both branches at once, and every item is cast back to a result.
     */
    override fun actionProcessor(action: Flow<AutoTranslationBannerAction>): Flow<AutoTranslationBannerResult> = merge(
        flow { action.collect(FilterLoadBannerCollector(this)) }
            .flatMapLatest { flow<Any?> { LoadBannerFlatMapper(this@AutoTranslationBannerInteractor)(this, it) } },
        flow { action.collect(FilterDismissBannerCollector(this)) }
            .flatMapLatest { flow<Any?> { DismissBannerFlatMapper(this@AutoTranslationBannerInteractor)(this, it) } },
    ).map { it as AutoTranslationBannerResult }

    /** The user's translation setting, the dismissal and the translation language, again on each change. */
    fun load(): Flow<AutoTranslationBannerResult> {
        // A single mapper is created per load and reused for every combined emission.
        val mapper = BannerDataLoadedMapper()
        // Emits only once both flows have emitted, then again on each change of either. A missing
        // dismissal string becomes null, and any string other than "true" (ignoring case) becomes
        // false.
        return combine(
            userRepository.activeUserFlow,
            sharedPreferenceRepository.getStringFlow(KEY_BANNER_DISMISSED).map { it?.toBoolean() },
        ) { optionalUser, isBannerDismissed ->
            val languageTag = optionalUser.toNullable()?.languageCode ?: Locale.getDefault().toLanguageTag()
            // Without a user or a language code, the device's language is used. Its name is given
            // in the device's language; for example, tag "nl" on an English device gives "Dutch".
            // translationStateMap is read at each emission and is not followed.
            mapper(
                optionalUser,
                isBannerDismissed,
                messageTranslationRepository.translationStateMap,
                Locale.forLanguageTag(languageTag).getDisplayName(Locale.getDefault()),
            )
        }
    }

    /** Keeps the banner hidden from now on. */
    fun dismiss(): Flow<AutoTranslationBannerResult> = flow {
        // Stored as the string "true", which load maps back to true.
        sharedPreferenceRepository.putString(KEY_BANNER_DISMISSED, true.toString())
        // Emitted only after the write, so a write that throws emits nothing.
        emit(AutoTranslationBannerResult.OnBannerDismissed)
    }

    companion object {
        /**
         * Shared by load and dismiss. Changing this key loses the dismissals already stored.
         */
        const val KEY_BANNER_DISMISSED = "auto_translation_banner_dismissed"
    }
}
