/*
 * Builds the LoadingSucceed result used when only group header data is shown. Posts, stickied
 * posts, user maps and activity stay empty, and sorting is fixed to ACTIVITY.
 */
package com.vallelix.viewmodel.timeline

import com.gojuno.koptional.Optional
import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.module.data.model.api.response.PronounsResponse
import com.vallelix.module.data.model.domain.GroupModel
import com.vallelix.module.data.model.domain.feed.FeedSorting
import com.vallelix.storage.repository.featuretoggle.FeatureToggleModel

/**
 * The group, toggles, active network and pronouns come from the caller, and an empty optional
 * gives a null group.
 */
internal fun buildLoadingSucceed(
    action: TimelineAction.LoadData,
    optional: Optional<GroupModel>,
    model: FeatureToggleModel,
    response: NetworkResponse,
    list: List<PronounsResponse.Options>,
) = TimelineResult.LoadingSucceed(
    feedFilter = action.feedFilter,
    feedSorting = FeedSorting.ACTIVITY,
    posts = emptyList(),
    stickied = emptyList(),
    userMap = emptyMap(),
    refUserMap = emptyMap(),
    activity = null,
    group = optional.toNullable(),
    featureToggles = model,
    activeNetwork = response,
    pronouns = list,
)
