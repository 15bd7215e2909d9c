/*
 * Builds a stream of page display results by combining the stored page message with translation
 * data, whose source depends on the request type. Default requests read per-page translations.
 * Journey requests read the journey translation and pick out the requested step. Each combined
 * value goes through TranslationResolver, which works from the toggle state, the page's
 * auto-translation and any manual translation to give the title, body and state.
 */
package com.vallelix.usecase.translation.page

import com.vallelix.extensions.filterSome
import com.vallelix.feature.translation.TranslationResolver
import com.vallelix.module.data.model.domain.PageModel
import com.vallelix.storage.repository.JourneyTranslationRepository
import com.vallelix.storage.repository.MessageRepository
import com.vallelix.storage.repository.message.MessageTranslationRepository
import com.vallelix.ui.activities.custompage.PageRequest
import com.vallelix.ui.models.TranslationState
import com.vallelix.util.getLanguageNameByTag
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance

/**
 * Resolves display title/body for a page by combining the page's auto-translation from the
 * stored [PageModel], the translation toggle state, and any available manual translation.
 */
class GetPageTranslationUseCase(
    private val messageRepository: MessageRepository,
    private val journeyTranslationRepository: JourneyTranslationRepository,
    private val messageTranslationRepository: MessageTranslationRepository
) {

    fun execute(pageRequest: PageRequest): Flow<PageTranslationResult> {
        // Messages for this eid that are not a PageModel are dropped, so the result emits nothing
        // until a page arrives.
        val pageModelFlow = messageRepository.getMessageByEidFlow(pageRequest.pageEid).filterSome()
            .filterIsInstance<PageModel>()
        val translationDataFlow = getTranslationDataFlow(pageRequest)

        // combine waits for one value from each flow, then recomputes on every new value from
        // either. The pair is destructured into toggle state and manual translation.
        return combine(pageModelFlow, translationDataFlow) { page, (toggleState, manualTranslation) ->
            resolveTranslation(page, toggleState, manualTranslation)
        }
    }

    private fun getTranslationDataFlow(pageRequest: PageRequest): Flow<Pair<TranslationState?, PageTranslation?>> =
        when (pageRequest) {
            is PageRequest.Default -> {
                PageTranslationMapFlow(messageTranslationRepository.getPageTranslationsByEidFlow(pageRequest.pageEid))
            }

            is PageRequest.Journey -> {
                JourneyTranslationMapFlow(
                    journeyTranslationRepository.getJourneyTranslationFlow(pageRequest.journeyEid),
                    pageRequest
                )
            }
        }

    private fun resolveTranslation(
        page: PageModel,
        toggleState: TranslationState?,
        manualTranslations: PageTranslation?
    ): PageTranslationResult {
        val autoTitle = page.autoTranslation?.title
        val autoBody = page.autoTranslation?.body
        // Auto-translation counts only when title and body are both non-blank; title "Hi" with
        // body "" gives false.
        val hasAutoTranslation = !autoTitle.isNullOrBlank() && !autoBody.isNullOrBlank()

        val manualTitle = manualTranslations?.title
        val manualBody = manualTranslations?.body
        // A manual translation missing either field is discarded whole, so the resolver never
        // receives a half translation.
        val validManualTranslations = manualTranslations?.takeIf {
            !manualTitle.isNullOrBlank() && !manualBody.isNullOrBlank()
        }

        val resolver = TranslationResolver(
            toggleState = toggleState,
            messageHasAutoTranslation = hasAutoTranslation,
            manualTranslations = validManualTranslations
        )

        // True only when translation was requested and the resolver has nothing to show; a null
        // toggle state gives false.
        val translationUnavailable = toggleState == TranslationState.TRANSLATED && !resolver.hasAnyTranslation

        // Language codes are mapped to names; a missing auto-translation or code leaves those
        // fields null.
        return PageTranslationResult(
            title = resolver.resolve({ autoTitle }) { it.title },
            body = resolver.resolve({ autoBody }) { it.body },
            translationState = resolver.translationState,
            hasAutoTranslation = hasAutoTranslation,
            autoTranslationOriginalLanguage = page.autoTranslation?.originalLanguageCode?.let(::getLanguageNameByTag),
            autoTranslationLanguage = page.autoTranslation?.translationLanguageCode?.let(::getLanguageNameByTag),
            translationUnavailable = translationUnavailable
        )
    }
}
