/*
 * Shows a user's profile details. The public entry gets a Hilt view model, starts loading the
 * given user once, and passes the resulting UI model and two organization labels to a stateless
 * content composable. The content draws a bio and then about, contacts and organizations sections,
 * each shown only when at least one of its fields has data. Taps either navigate directly through
 * onNavigateTo (email, phone, location, back) or go as UiAction values to handleUiAction, which
 * calls the view model or opens the organizations list. Navigation that the view model requests
 * comes back through state and is forwarded by an effect.
 */
package com.vallelix.feature.profile.user.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.vallelix.composable.topbar.BasicCenterAlignedTopBar
import com.vallelix.feature.profile.composables.details.ProfileDetailsBio
import com.vallelix.feature.profile.composables.details.ProfileDetailsSectionItem
import com.vallelix.feature.profile.composables.details.ProfileDetailsSectionTitle
import com.vallelix.feature.profile.user.OnBirthdayClick
import com.vallelix.feature.profile.user.OnOpenBusinessUnitsClick
import com.vallelix.feature.profile.user.OnOpenLocalDepartmentsClick
import com.vallelix.feature.profile.user.UserOrganizationsType
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.EmailAddressesUiModel
import com.vallelix.ui.models.TelephoneNumberUiModel
import com.vallelix.ui.models.UserProfileUiModel
import com.vallelix.ui.navigation.CloseScreen
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.ui.navigation.NavigateToExternalEmail
import com.vallelix.ui.navigation.NavigateToExternalPhone
import com.vallelix.ui.navigation.NavigateToExternalUri
import com.vallelix.ui.navigation.NavigateToUserProfileOrganizations
import com.vallelix.util.CommonUtils
import com.vallelix.util.annotation.ThemePreview
import com.vallelix.util.compositionlocal.StatusBarStyle
import com.vallelix.util.compositionlocal.localStatusBarStyle
import com.vallelix.util.uiactions.UiAction
import nl.vallelix.g4sforyou.R

@Composable
fun UserProfileDetailScreen(
    userEid: String,
    onNavigateTo: (NavigateTo) -> Unit
) {
    // hiltViewModel returns the instance scoped to the current ViewModelStoreOwner, so the same
    // view model and its loaded state survive recomposition.
    val viewModel: UserProfileDetailsViewModel = hiltViewModel()
    // Every read of state.value below happens during composition, so this composable follows the
    // state that observeUiState returns.
    val state = viewModel.observeUiState()

    val statusBarConfig = localStatusBarStyle.current
    // Keyed on Unit, this effect runs once each time the screen enters composition and not on
    // recomposition. A later change of userEid alone does not call init again.
    LaunchedEffect(Unit) {
        // Writes the shared status bar style held in the composition local; this screen does not
        // restore the previous value.
        statusBarConfig.value = StatusBarStyle.LIGHT_ADAPTIVE
        viewModel.init(userEid)
    }

    val user = state.value.user
    // Uses the label from state when it is non-null and otherwise the localized default, so the
    // item titles are never null.
    val businessUnitsLabel = state.value.businessUnitLabel ?: stringResource(R.string.RECIPIENTPICKER_TYPE_business_unit)
    val localDepartmentsLabel = state.value.localDepartmentsLabel ?: stringResource(R.string.RECIPIENTPICKER_TYPE_department)

    // The lambda captures userEid, viewModel and onNavigateTo so the stateless content can send
    // actions without knowing about the view model.
    UserProfileDetailScreenContent(
        model = user,
        businessUnitLabel = businessUnitsLabel,
        localDepartmentsLabel = localDepartmentsLabel,
        onUiAction = { uiAction ->
            handleUiAction(uiAction, userEid, viewModel, onNavigateTo)
        },
        onNavigateTo = onNavigateTo
    )

    // Keyed on navigateTo, so the effect restarts whenever the state holds a different navigation
    // value; only a non-null result of get is passed on.
    LaunchedEffect(state.value.navigateTo) {
        state.value.navigateTo.get(state.value)?.let { value ->
            onNavigateTo(value)
        }
    }
}

@Composable
private fun UserProfileDetailScreenContent(
    model: UserProfileUiModel?,
    businessUnitLabel: String,
    localDepartmentsLabel: String,
    onUiAction: (UiAction) -> Unit,
    onNavigateTo: (NavigateTo) -> Unit = {},
) {
    // The keys rebuild the derived state when either field changes. Example: birthday "" and
    // languages null both fail isNotEmpty, so showAbout is false and the About title is not drawn.
    val showAbout by remember(model?.birthday, model?.languages) {
        derivedStateOf {
            model?.birthday?.isNotEmpty() == true || model?.languages?.isNotEmpty() == true
        }
    }
    // True if any email, phone number or location is present; a list with one email is enough to
    // show the Contacts title.
    val showContacts by remember(model?.emailAddresses, model?.telephoneNumbers, model?.location) {
        derivedStateOf {
            model?.emailAddresses?.isNotEmpty() == true ||
                model?.telephoneNumbers?.isNotEmpty() == true ||
                model?.location?.isNotEmpty() == true
        }
    }
    // True if business units, local departments or a start date is non-empty, which decides
    // whether the Organizations title appears.
    val showOrganizations by remember(model?.businessUnits, model?.localDepartments, model?.employmentStartDate) {
        derivedStateOf {
            model?.businessUnits?.isNotEmpty() == true ||
                model?.localDepartments?.isNotEmpty() == true ||
                model?.employmentStartDate?.isNotEmpty() == true
        }
    }

    // The top bar's back button always sends CloseScreen, whatever the loading state is.
    Scaffold(
        topBar = {
            BasicCenterAlignedTopBar(
                onBackClick = { onNavigateTo(CloseScreen) }
            )
        },
        containerColor = VallelixTheme.colorScheme.bgPrimaryAlt,
    ) { paddingValues ->
        if (model != null) {
            // Built only when model is non-null, so until the user loads the scaffold shows just
            // the top bar and background. Padding is applied after verticalScroll, so it sits
            // inside the scrolling content and scrolls with it.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(paddingValues)
                    .padding(
                        horizontal = VallelixTheme.spacing.spacingXl,
                        vertical = VallelixTheme.spacing.spacingMd
                    ),
                verticalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingLg),
                horizontalAlignment = Alignment.Start
            ) {
                // The bio is drawn on its own, outside any section and without a title.
                if (!model.bio.isNullOrEmpty()) {
                    ProfileDetailsBio(model.bio)
                }
                if (showAbout) {
                    ProfileDetailsSectionTitle(text = stringResource(R.string.PROFILE_ABOUT_SECTION))
                    // The section flag needs only one field, so each item checks its own field
                    // again to avoid empty rows under the title.
                    if (!model.birthday.isNullOrEmpty()) {
                        ProfileDetailsSectionItem(
                            drawableRes = R.drawable.ic_cake,
                            title = stringResource(R.string.PROFILE_DESTINATION_TITLE_BIRTHDAY),
                            content = model.birthday,
                            onAction = {
                                onUiAction(OnBirthdayClick)
                            }
                        )
                    }
                    // Languages has no onAction here, unlike birthday.
                    if (!model.languages.isNullOrEmpty()) {
                        ProfileDetailsSectionItem(
                            drawableRes = R.drawable.ic_translate_02,
                            title = stringResource(R.string.PROFILE_DESTINATION_TITLE_SPOKEN_LANGUAGE),
                            content = model.languages
                        )
                    }
                }
                if (showContacts) {
                    ProfileDetailsSectionTitle(text = stringResource(R.string.CONTACTS))
                    // Draws one row per address, with its contact label as the title; a tap opens
                    // an external email target for that address.
                    model.emailAddresses.forEach { email ->
                        ProfileDetailsSectionItem(
                            drawableRes = R.drawable.ic_mail,
                            title = email.contactLabel,
                            content = email.email,
                            onAction = {
                                onNavigateTo(NavigateToExternalEmail(email = email.email))
                            }
                        )
                    }
                    // The formatted number is both the text shown and the value passed to the
                    // external phone target.
                    model.telephoneNumbers.forEach { phone ->
                        ProfileDetailsSectionItem(
                            drawableRes = R.drawable.ic_phone,
                            title = phone.contactLabel,
                            content = phone.formattedPhoneNumber,
                            onAction = {
                                onNavigateTo(
                                    NavigateToExternalPhone(phoneNumber = phone.formattedPhoneNumber)
                                )
                            }
                        )
                    }
                    // A tap turns the location text into a URI through CommonUtils before
                    // navigating externally.
                    if (!model.location.isNullOrEmpty()) {
                        ProfileDetailsSectionItem(
                            drawableRes = R.drawable.ic_globe_05,
                            title = stringResource(R.string.LOCATION),
                            content = model.location,
                            onAction = {
                                onNavigateTo(
                                    NavigateToExternalUri(
                                        uri = CommonUtils.buildLocationUriString(model.location)
                                    )
                                )
                            }
                        )
                    }
                }
                if (showOrganizations) {
                    ProfileDetailsSectionTitle(text = stringResource(R.string.ORGANIZATIONS))
                    // The start date is display only and has no action.
                    if (!model.employmentStartDate.isNullOrEmpty()) {
                        ProfileDetailsSectionItem(
                            drawableRes = R.drawable.ic_user_check,
                            title = stringResource(R.string.JOINED),
                            content = model.employmentStartDate
                        )
                    }

                    // Business units and departments allow two lines and show an action hint.
                    // Their taps go through onUiAction so the screen-level handler can pick the
                    // organizations type.
                    if (!model.businessUnits.isNullOrEmpty()) {
                        ProfileDetailsSectionItem(
                            drawableRes = R.drawable.ic_building_05,
                            title = businessUnitLabel,
                            content = model.businessUnits,
                            maxLines = 2,
                            showAction = true,
                            onAction = {
                                onUiAction(OnOpenBusinessUnitsClick)
                            }
                        )
                    }

                    if (!model.localDepartments.isNullOrEmpty()) {
                        ProfileDetailsSectionItem(
                            drawableRes = R.drawable.ic_users,
                            title = localDepartmentsLabel,
                            content = model.localDepartments,
                            maxLines = 2,
                            showAction = true,
                            onAction = {
                                onUiAction(OnOpenLocalDepartmentsClick)
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Turns content actions into view model calls or navigation; it runs in the click callback, not
 * during composition.
 */
private fun handleUiAction(
    uiAction: UiAction,
    userEid: String,
    viewModel: UserProfileDetailsViewModel,
    onNavigateTo: (NavigateTo) -> Unit
) {
    when (uiAction) {
        // The birthday tap is passed to the view model with this screen's user id, and any
        // resulting navigation comes back through state.navigateTo.
        OnBirthdayClick -> viewModel.onBirthdayClick(userEid = userEid)
        OnOpenBusinessUnitsClick,
        OnOpenLocalDepartmentsClick -> {
            // Both organization actions share one branch and differ only in type. Example:
            // OnOpenBusinessUnitsClick gives BUSINESS_UNIT; OnOpenLocalDepartmentsClick falls to
            // LOCAL_DEPARTMENT, since only these two reach this branch.
            onNavigateTo(
                NavigateToUserProfileOrganizations(
                    userEid = userEid,
                    type = if (uiAction is OnOpenBusinessUnitsClick) UserOrganizationsType.BUSINESS_UNIT
                    else UserOrganizationsType.LOCAL_DEPARTMENT
                )
            )
        }
        else -> Unit
    }
}

/**
 * Renders the content with fixed sample data so every section and item shows; onNavigateTo keeps
 * its default no-op.
 */
@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        UserProfileDetailScreenContent(
            model = UserProfileUiModel(
                eid = "sample-eid",
                avatarProfileUrl = "",
                name = "Alex Sample",
                bio = "Bio",
                birthday = "01-01-1970",
                languages = "english",
                location = "Halifax nova scotia",
                employmentStartDate = "12-02-2011",
                businessUnits = "Sample unit",
                emailAddresses = listOf(
                    EmailAddressesUiModel(
                        email = "alex.sample@mail.example",
                        contactLabel = "Business Email"
                    )
                ),
                telephoneNumbers = listOf(
                    TelephoneNumberUiModel(
                        formattedPhoneNumber = "000 - 0000000",
                        contactLabel = "Business number",
                    )
                ),
                localDepartments = "Medical department",
                jobTitle = "Cell Physiology Head",
            ),
            businessUnitLabel = "Business Units",
            localDepartmentsLabel = "Departments",
            onUiAction = {},
        )
    }
}
