package com.vallelix.feature.profile.user

import com.vallelix.ui.models.ProfileDetailOverviewUiModel

/** An item of the details overview in the header was tapped. */
data class OnDetailOverviewItemClick(val profileDetailOverview: ProfileDetailOverviewUiModel) : UserProfileUiAction
