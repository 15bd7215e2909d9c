package com.vallelix.ui.models

import androidx.annotation.DrawableRes
import nl.vallelix.g4sforyou.R

/**
 * One line of a profile header's details overview: an [icon] and its [text]; [moreCount] is the
 * number of further entries of the same kind not shown (e.g. "+2" business units).
 */
sealed class ProfileDetailOverviewUiModel {
    @get:DrawableRes
    abstract val icon: Int
    abstract val text: String
    open val moreCount: Int? get() = null

    data class Birthday(override val text: String) : ProfileDetailOverviewUiModel() {
        override val icon: Int get() = R.drawable.ic_cake
    }

    data class EmailAddress(override val text: String) : ProfileDetailOverviewUiModel() {
        override val icon: Int get() = R.drawable.ic_mail
    }

    data class Location(override val text: String) : ProfileDetailOverviewUiModel() {
        override val icon: Int get() = R.drawable.ic_globe_05
    }

    data class TelephoneNumber(override val text: String) : ProfileDetailOverviewUiModel() {
        override val icon: Int get() = R.drawable.ic_phone
    }

    /** The first business unit (a group, [eid]) of the user. */
    data class BusinessUnits(
        val eid: String,
        override val text: String,
        override val moreCount: Int? = null,
    ) : ProfileDetailOverviewUiModel() {
        override val icon: Int get() = R.drawable.ic_building_05
    }

    /** The first local department (a group, [eid]) of the user. */
    data class LocalDepartments(
        val eid: String,
        override val text: String,
        override val moreCount: Int? = null,
    ) : ProfileDetailOverviewUiModel() {
        override val icon: Int get() = R.drawable.ic_users
    }
}
