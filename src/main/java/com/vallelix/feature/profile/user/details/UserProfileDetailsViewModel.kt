/*
 * Turns results into the details screen's state. init and onBirthdayClick only post actions to the
 * interactor passed to CoViewModel. stateReducer then folds each Result it emits into the previous
 * state. A loaded user is mapped for display, and the network's own names for business units and
 * departments are taken from its group types. A birthday tap changes the state only when the
 * stored birthday parses; it then sets a one-shot calendar navigation.
 */
package com.vallelix.feature.profile.user.details

import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.ui.models.mappers.UserProfileMappers
import com.vallelix.ui.navigation.NavigateToAddToCalendar
import com.vallelix.usecase.StringProvider
import com.vallelix.util.Logger
import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.OneShot
import com.vallelix.viewmodel.rx.Result
import nl.vallelix.g4sforyou.R
import java.time.LocalDate
import java.time.ZoneId

/**
 * A user's profile details: [init] loads and follows the user; a tap on the birthday puts it into
 * the device calendar.
 */
class UserProfileDetailsViewModel(
    interactor: UserProfileDetailsInteractor,
    private val userProfileMappers: UserProfileMappers,
    private val stringProvider: StringProvider,
    private val logger: Logger,
) : CoViewModel<Action, Result, UserProfileDetailsState>(interactor) {

    override fun getDefaultState(): UserProfileDetailsState = UserProfileDetailsState()

    /**
     * Results of any other type leave the state as it was. For UserLoaded, each label is the name
     * of the first group type whose id equals one of the constants below, or null when none does.
     */
    override fun stateReducer(): (UserProfileDetailsState, Result) -> UserProfileDetailsState = { prevState, result ->
        when (result) {
            UserProfileDetailsResult.LoadingStarted -> prevState.copy(isLoading = true)
            UserProfileDetailsResult.LoadingFinished -> prevState.copy(isLoading = false)
            is UserProfileDetailsResult.Error -> {
                // An error is reported and only ends loading; the user and labels already shown
                // stay.
                logger.report(throwable = result.error)
                prevState.copy(isLoading = false)
            }
            is UserProfileDetailsResult.UserLoaded -> prevState.copy(
                user = userProfileMappers.mapUserProfile(result.user, result.groups, emptyList(), result.activeNetwork, null),
                businessUnitLabel = result.groupTypes.firstOrNull { it.id == GROUP_TYPE_BUSINESS_UNIT }?.name,
                localDepartmentsLabel = result.groupTypes.firstOrNull { it.id == GROUP_TYPE_DEPARTMENT }?.name,
            )
            is UserProfileDetailsResult.OpenExternalCalendarForBirthdate ->
                birthdayEntry(result.user)?.let { prevState.copy(navigateTo = OneShot(it)) } ?: prevState
            else -> prevState
        }
    }

    fun init(userEid: String) = postAction(UserProfileDetailsAction.Init(userEid))

    fun onBirthdayClick(userEid: String) = postAction(UserProfileDetailsAction.OnBirthdayClick(userEid))

    /** An all-day calendar entry on the user's next birthday (today's, if it is today). */
    private fun birthdayEntry(user: UserModel): NavigateToAddToCalendar? {
        // A missing or unparsable birthday gives null, so the reducer keeps the previous state and
        // the tap does nothing. LocalDate.parse reads ISO dates such as 1990-05-17.
        val birthday = user.birthday?.let { runCatching { LocalDate.parse(it) }.getOrNull() } ?: return null
        val today = LocalDate.now()
        // Example: birthday 1990-05-17 and today 2024-06-01. This year's date, 2024-05-17, is
        // before today, so next is 2025-05-17. On 2024-05-17 itself it stays today. withYear turns
        // 29 February into 28 February in a non-leap year.
        val thisYear = birthday.withYear(today.year)
        val next = if (thisYear.isBefore(today)) birthday.withYear(today.year + 1) else thisYear
        // The start is midnight of that day in the device's time zone; as the entry is all-day, no
        // end time is given.
        return NavigateToAddToCalendar(
            title = stringProvider.getString(R.string.profile_birthday_calendar_title).format(user.name.fullName),
            description = null,
            location = null,
            beginTimeMillis = next.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(),
            endTimeMillis = null,
            isAllDay = true,
        )
    }

    private companion object {
        /**
         * The group type ids whose names label the two organization lists.
         */
        const val GROUP_TYPE_BUSINESS_UNIT = "business_unit"
        const val GROUP_TYPE_DEPARTMENT = "department"
    }
}
