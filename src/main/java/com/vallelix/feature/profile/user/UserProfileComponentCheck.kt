package com.vallelix.feature.profile.user

// TEMPORARY (userprofile): compiles the AppComponent snippet of the report; deleted afterwards.

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.vallelix.dagger.AppComponent
import com.vallelix.feature.avatar.AvatarImageOptionsInteractorDelegate
import com.vallelix.feature.avatar.AvatarImageOptionsViewModelDelegate
import com.vallelix.feature.coverimage.CoverImageOptionsInteractorDelegate
import com.vallelix.feature.coverimage.CoverImageOptionsViewModelDelegate
import com.vallelix.feature.profile.options.GetProfileOptionsUseCase_Factory
import com.vallelix.feature.profile.options.ProfileOptionStringProvider_Factory
import com.vallelix.feature.profile.options.ProfileOptionUiMappers_Factory
import com.vallelix.feature.profile.options.ProfileOptionsInteractorDelegate_Factory
import com.vallelix.feature.profile.options.ProfileOptionsViewModelDelegate
import com.vallelix.feature.profile.user.addbio.AddBioViewModel
import com.vallelix.feature.profile.user.details.UserProfileDetailsInteractor
import com.vallelix.feature.profile.user.details.UserProfileDetailsViewModel
import com.vallelix.feature.profile.user.organizations.UserProfileOrganizationsViewModel
import com.vallelix.service.PresenceService
import com.vallelix.storage.repository.group.UserOrganizationsRepository
import com.vallelix.ui.models.mappers.UserProfileMappers
import com.vallelix.usecase.GetGroupTypesUseCase
import com.vallelix.usecase.ReportUserUseCase
import com.vallelix.usecase.ResetGroupAvatarUseCase_Factory
import com.vallelix.usecase.ResetGroupCoverImageUseCase_Factory
import com.vallelix.usecase.ResetUserAvatarUseCase_Factory
import com.vallelix.usecase.ResetUserCoverImageUseCase_Factory
import com.vallelix.usecase.UpdateGroupAvatarUseCase_Factory
import com.vallelix.usecase.UpdateGroupCoverUseCase_Factory
import com.vallelix.usecase.UpdateUserAvatarUseCase_Factory
import com.vallelix.usecase.UpdateUserCoverUseCase_Factory
import com.vallelix.usecase.group.GetUserOrganizationsUseCase
import com.vallelix.util.FileUtils

internal fun AppComponent.userProfileSnippetCheck(): Map<Class<*>, (SavedStateHandle) -> ViewModel> {
    // ---- members to add to AppComponent (one instance each) ----
    val userOrganizationsRepository by lazy { UserOrganizationsRepository() }
    val presenceService by lazy { PresenceService(vallelixServiceCo) }
    val userProfileMappers by lazy { UserProfileMappers(stringProvider) }
    val getUserOrganizationsUseCase by lazy { GetUserOrganizationsUseCase(groupService, userRepository, userOrganizationsRepository) }
    val coverImageOptionsInteractorDelegate: CoverImageOptionsInteractorDelegate by lazy {
        CoverImageOptionsInteractorDelegate(
            userRepository, groupRepository,
            UpdateUserCoverUseCase_Factory.newInstance(fileRepository, userRepository, dateTimeProvider),
            UpdateGroupCoverUseCase_Factory.newInstance(groupService, getGroupUseCase),
            ResetUserCoverImageUseCase_Factory.newInstance(userRepository, userRepository, userService, dateTimeProvider),
            ResetGroupCoverImageUseCase_Factory.newInstance(groupService, getGroupUseCase),
            sharedPreferenceRepository, ioDispatcher
        )
    }
    val avatarImageOptionsInteractorDelegate: AvatarImageOptionsInteractorDelegate by lazy {
        AvatarImageOptionsInteractorDelegate(
            userRepository, groupRepository,
            UpdateUserAvatarUseCase_Factory.newInstance(fileRepository, userRepository, dateTimeProvider, logger),
            UpdateGroupAvatarUseCase_Factory.newInstance(fileRepository, groupService, getGroupUseCase),
            ResetUserAvatarUseCase_Factory.newInstance(userRepository, userRepository, dateTimeProvider),
            ResetGroupAvatarUseCase_Factory.newInstance(groupService, getGroupUseCase),
            fileHelper, FileUtils, logger, sharedPreferenceRepository, ioDispatcher
        )
    }
    // ---- view-model map entries ----
    return mapOf(
        UserProfileViewModel::class.java to {
            UserProfileViewModel_Factory.newInstance(
                UserProfileInteractor_Factory.newInstance(
                    userRepository, networkRepositoryCo, pronounsRepository, getUserUseCaseCo, sharedStorageUtils, logger,
                    featureToggleRepositoryCo, getComposeOptionsUseCase, presenceDndRepository, presenceService,
                    getUserOrganizationsUseCase, userOrganizationsRepository, uploadCoverImageInteractorDelegate,
                    ProfileOptionsInteractorDelegate_Factory.newInstance(
                        GetProfileOptionsUseCase_Factory.newInstance(userRepository, groupRepository), groupRepository,
                        sharedPreferenceRepository, GetGroupTypesUseCase(dbHandler), logger, ioDispatcher
                    ),
                    sharedPreferenceRepository, ReportUserUseCase(userService), coverImageOptionsInteractorDelegate,
                    avatarImageOptionsInteractorDelegate, ioDispatcher
                ),
                userProfileMappers, logger, presenceService, sharedStorageUtils, stringProvider,
                ProfileOptionUiMappers_Factory.newInstance(ProfileOptionStringProvider_Factory.newInstance(application)),
                ProfileOptionsViewModelDelegate.Impl(), CoverImageOptionsViewModelDelegate.Impl(), AvatarImageOptionsViewModelDelegate.Impl()
            )
        },
        UserProfileDetailsViewModel::class.java to {
            UserProfileDetailsViewModel(
                UserProfileDetailsInteractor(
                    userRepository, getUserUseCaseCo, sharedStorageUtils, getUserOrganizationsUseCase, userOrganizationsRepository,
                    GetGroupTypesUseCase(dbHandler), featureToggleRepositoryCo, networkRepositoryCo, ioDispatcher
                ),
                userProfileMappers, stringProvider, logger
            )
        },
        UserProfileOrganizationsViewModel::class.java to {
            UserProfileOrganizationsViewModel(
                application, sharedStorageUtils, getUserOrganizationsUseCase, userOrganizationsRepository,
                GetGroupTypesUseCase(dbHandler), logger, ioDispatcher
            )
        },
        AddBioViewModel::class.java to { AddBioViewModel(userRepository, sharedStorageUtils, dateTimeProvider) },
    )
}
