/*
 * A user and the data shown beside them are turned into one profile UI model, with no state kept
 * between calls. Organizations are split by their exact group type. A short overview list and the
 * full details are built from the same derived values, so the two always agree. Blank or missing
 * values are turned into null or dropped, so the screen never shows empty rows.
 */
package com.vallelix.ui.models.mappers

import com.vallelix.module.data.model.api.response.NetworkAggregateResponse
import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.module.data.model.api.response.PronounsResponse
import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.service.Status
import com.vallelix.ui.models.EmailAddressesUiModel
import com.vallelix.ui.models.ProfileDetailOverviewUiModel
import com.vallelix.ui.models.StatusUiModel
import com.vallelix.ui.models.TelephoneNumberUiModel
import com.vallelix.ui.models.UserOnlineStatusUiModel
import com.vallelix.ui.models.UserProfileUiModel
import com.vallelix.usecase.StringProvider
import nl.vallelix.g4sforyou.R
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/**
 * Maps a user with what their profile shows beside them (organizations, the network's pronouns,
 * presence) into the profile's UI model.
 */
class UserProfileMappers(
    private val stringProvider: StringProvider,
) {

    /**
     * The organizations split by their group type into business units and local departments; the
     * header's overview shows the first of each kind (with how many more), the birthday and the
     * first e-mail, phone and location; "see more" shows when the details hold more than that.
     */
    fun mapUserProfile(
        user: UserModel,
        organizations: List<NetworkAggregateResponse.Group>,
        pronouns: List<PronounsResponse.Options>,
        network: NetworkResponse,
        status: Status?,
    ): UserProfileUiModel {
        // Only exact, case-sensitive matches on the two group types are kept, in the order given;
        // groups of any other type appear nowhere on the profile.
        val businessUnits = organizations.filter { it.groupType == GROUP_TYPE_BUSINESS_UNIT }
        val localDepartments = organizations.filter { it.groupType == GROUP_TYPE_DEPARTMENT }
        // The birthday is formatted once, and that text is used by both the overview and the
        // details.
        val birthday = user.birthday?.let(::formatBirthday)
        // There is at most one address, the primary one, and it is dropped when blank.
        val emailAddresses = listOfNotNull(user.primaryEmail?.takeIf { it.isNotBlank() })
            .map { EmailAddressesUiModel(email = it, contactLabel = stringProvider.getString(R.string.profile_email_label)) }
        // Each number keeps its text as given. Its type is capitalised to become its label, e.g.
        // "mobile" becomes "Mobile"; with no type, the generic phone label is used.
        val telephoneNumbers = user.telephoneNumbers.map { phone ->
            TelephoneNumberUiModel(
                formattedPhoneNumber = phone.number,
                contactLabel = phone.type?.replaceFirstChar { it.titlecase() } ?: stringProvider.getString(R.string.profile_phone_label),
            )
        }
        // A blank address counts as none, so neither the overview nor the details show a location.
        val location = user.address?.takeIf { it.isNotBlank() }
        // The entries keep this fixed order, and listOfNotNull drops the ones that are absent, so
        // a user with none of them gets an empty overview.
        val overview = listOfNotNull(
            businessUnits.firstOrNull()?.let {
                // The count is how many more units there are besides the first: three units give
                // the first one's name and 2, while one unit gives null rather than 0.
                ProfileDetailOverviewUiModel.BusinessUnits(it.eid, it.name.orEmpty(), (businessUnits.size - 1).takeIf { more -> more > 0 })
            },
            localDepartments.firstOrNull()?.let {
                ProfileDetailOverviewUiModel.LocalDepartments(it.eid, it.name.orEmpty(), (localDepartments.size - 1).takeIf { more -> more > 0 })
            },
            birthday?.let(ProfileDetailOverviewUiModel::Birthday),
            emailAddresses.firstOrNull()?.let { ProfileDetailOverviewUiModel.EmailAddress(it.email) },
            telephoneNumbers.firstOrNull()?.let { ProfileDetailOverviewUiModel.TelephoneNumber(it.formattedPhoneNumber) },
            location?.let(ProfileDetailOverviewUiModel::Location),
        )
        // Each code, e.g. "nl", is shown by its name in the device language ("Dutch" on an English
        // device); a code with no display name is shown as it is.
        val languages = user.languages.joinToString(", ") { code ->
            Locale.forLanguageTag(code).getDisplayLanguage(Locale.getDefault()).ifEmpty { code }
        }
        // The avatar takes the largest picture available. "See more" is set only by a bio,
        // languages or a second phone number; extra organizations alone never set it.
        return UserProfileUiModel(
            eid = user.eid,
            name = user.name.fullName,
            pronoun = pronouns.firstOrNull { it.eid == user.pronounEid }?.label,
            userState = user.userState,
            status = status?.let { UserOnlineStatusUiModel(isDndEnabled = user.isDndEnabled, status = it.toUiModel()) },
            jobTitle = user.jobTitle,
            avatarProfileUrl = user.avatarUrlBig ?: user.avatarUrl ?: user.avatarUrlSmall,
            avatarThumbnailUrl = user.avatarUrlSmall,
            coverImageUrl = user.coverImageUrl,
            bio = user.bio,
            profileDetailOverview = overview,
            isShowSeeMore = !user.bio.isNullOrBlank() || languages.isNotEmpty() || telephoneNumbers.size > 1,
            birthday = birthday,
            languages = languages.ifEmpty { null },
            emailAddresses = emailAddresses,
            telephoneNumbers = telephoneNumbers,
            location = location,
            businessUnits = businessUnits.mapNotNull { it.name }.joinToString(", ").ifEmpty { null },
            localDepartments = localDepartments.mapNotNull { it.name }.joinToString(", ").ifEmpty { null },
        )
    }

    /**
     * Only the kind of status carries over; no data is read from an Idle or Offline value.
     */
    private fun Status.toUiModel(): StatusUiModel = when (this) {
        Status.Online -> StatusUiModel.Online
        is Status.Idle -> StatusUiModel.Idle()
        is Status.Offline -> StatusUiModel.Offline
    }

    /** An API date (e.g. "1990-04-12") as a long local date; other texts as they are. */
    private fun formatBirthday(date: String): String =
        runCatching { LocalDate.parse(date).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)) }.getOrDefault(date)

    /**
     * These strings must equal the groupType of the organizations exactly for them to be sorted
     * into either list.
     */
    private companion object {
        const val GROUP_TYPE_BUSINESS_UNIT = "business_unit"
        const val GROUP_TYPE_DEPARTMENT = "department"
    }
}
