/*
 * Holds the app's feature flags as one immutable value and builds it by merging flags from a
 * network FeaturesResponse with a LocalFeatureToggleModel. Callers either use the defaults, where
 * every flag is off except two, or call getCombinedToggles once both sources are available. Most
 * flags are copied straight from the response. A few come only from the local model, and a few are
 * derived by combining several response fields so that one switch can override or gate another.
 */
package com.vallelix.storage.repository.featuretoggle

import com.vallelix.module.data.model.api.response.FeaturesResponse

/**
 * The suppression is needed because every flag is its own constructor parameter. Each parameter
 * has a default, so a no-argument instance has every flag false except userOnlineStatus and
 * knowledgeBaseHomeText, which default to true.
 */
@Suppress("LongParameterList")
data class FeatureToggleModel(
    val isFeatureAnnouncementEnabled: Boolean = false,
    val trackingUsers: Boolean = false,
    val activityControl: Boolean = false,
    val searchFeedback: Boolean = false,
    val customMenu: Boolean = false,
    val taskManagement: Boolean = false,
    val taskManagementFeedback: Boolean = false,
    val dynamicPages: Boolean = false,
    val userOnlineStatus: Boolean = true,
    val personalTimeline: Boolean = false,
    val employeeJourney: Boolean = false,
    val timelineFormatting: Boolean = false,
    val taskAssigneesFilter: Boolean = false,
    val tags: Boolean = false,
    val timelineFormattingMobileEditor: Boolean = false,
    val primaryEmailActivation: Boolean = false,
    val commentsOnComments: Boolean = false,
    val duplicateNews: Boolean = false,
    val feedbackFormExperience: Boolean = false,
    val feedbackFormTime: Boolean = false,
    val separateCommentsAndReaction: Boolean = false,
    val pageTranslations: Boolean = false,
    val taskFormatting: Boolean = false,
    val pollsCharLimits: Boolean = false,
    val taskFiltersAndTabsRedesign: Boolean = false,
    val isGiphyIntegrationEnabled: Boolean = false,
    val isKnowledgeBaseEnabled: Boolean = false,
    val isAudienceEnabledInKnowledgeBase: Boolean = false,
    val knowledgeBaseSearchEnabled: Boolean = false,
    val knowledgeBaseHomeText: Boolean = true,
    val userProfileRedesign: Boolean = false,
    val isStreamChatEnabled: Boolean = false,
    val isArchivedChatVisible: Boolean = false,
    val isStreamChatChannelPinEnabled: Boolean = false,
    val hideBirthYear: Boolean = false,
    val hideBirthdayCompletely: Boolean = false,
    val groupProfileRedesign: Boolean = false,
    val updateCheck: Boolean = false,
    val filesRedesign: Boolean = false,
    val isAutoTranslationEnabled: Boolean = false,
    val mentionSuggestionsSortedByRelevance: Boolean = false,
) {
    // getCombinedToggles is a factory on the companion, so it needs no existing instance.
    companion object {
        /**
         * Because the body runs inside with(networkToggles), each unqualified value on the
         * right-hand side is read from the response. Only taskAssigneesFilter,
         * isAudienceEnabledInKnowledgeBase and updateCheck read localToggles, so those three
         * ignore the server entirely. The inferred return type is FeatureToggleModel.
         */
        fun getCombinedToggles(
            networkToggles: FeaturesResponse,
            localToggles: LocalFeatureToggleModel,
        ) = with(networkToggles) {
            // Some flags are derived instead of copied. timelineFormattingMobileEditor is on only
            // when timelineFormatting is also on, and isKnowledgeBaseEnabled needs both
            // knowledgeBaseMobile and knowledgeBase. taskFiltersAndTabsRedesign is on only when
            // tasksImprovedTabsFilter is true and disableTasksImprovedTabsFilter is false, so true
            // and true gives false. filesRedesign takes its value from groupProfileRedesign.
            FeatureToggleModel(
                isFeatureAnnouncementEnabled = featureAnnouncementsEnabled,
                trackingUsers = trackingUsersEnabled,
                activityControl = activityControlEnabled,
                searchFeedback = searchFeedback,
                customMenu = customMenu,
                taskManagement = taskManagement,
                taskManagementFeedback = taskManagementFeedback,
                dynamicPages = dynamicPages,
                // Only an explicit false turns the online status off
                userOnlineStatus = userOnlineStatus != false,
                personalTimeline = personalTimeline,
                employeeJourney = employeeJourney,
                timelineFormatting = timelineFormatting,
                taskAssigneesFilter = localToggles.taskAssigneesFilter,
                tags = tags,
                timelineFormattingMobileEditor = timelineFormatting && timelineFormattingMobileEditor,
                commentsOnComments = commentsOnComments,
                primaryEmailActivation = primaryEmailActivation,
                duplicateNews = duplicateNews,
                feedbackFormExperience = feedbackFormExperience,
                feedbackFormTime = feedbackFormTime,
                separateCommentsAndReaction = separateCommentsAndReaction,
                pageTranslations = pageTranslations,
                taskFormatting = taskFormatting,
                pollsCharLimits = pollsCharLimits,
                taskFiltersAndTabsRedesign = tasksImprovedTabsFilter && !disableTasksImprovedTabsFilter,
                isGiphyIntegrationEnabled = isGiphyIntegrationEnabled,
                isKnowledgeBaseEnabled = knowledgeBaseMobile && knowledgeBase,
                isAudienceEnabledInKnowledgeBase = localToggles.knowledgeBaseAudience,
                knowledgeBaseSearchEnabled = knowledgeBaseSearchEnabled,
                knowledgeBaseHomeText = knowledgeBaseHomeText,
                userProfileRedesign = userProfileRedesign,
                isStreamChatEnabled = isStreamChatEnabled,
                isArchivedChatVisible = isArchivedChatVisible,
                isStreamChatChannelPinEnabled = streamChatChannelPin,
                hideBirthYear = hideBirthYear,
                hideBirthdayCompletely = hideBirthdayCompletely,
                groupProfileRedesign = groupProfileRedesign,
                updateCheck = localToggles.updateCheck,
                filesRedesign = groupProfileRedesign,
                isAutoTranslationEnabled = autoTranslation,
                mentionSuggestionsSortedByRelevance = mentionSuggestionsSortedByRelevance,
            )
        }
    }
}
