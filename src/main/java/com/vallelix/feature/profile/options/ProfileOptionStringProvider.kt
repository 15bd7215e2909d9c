/*
 * The texts of a profile's options menu are read through the Context on every access rather than
 * kept, so each read returns the string as the context resolves it at that moment. The leave texts
 * are the only ones that take an argument, the name of the kind of group. ProfileOptionUiMappers
 * supplies that name, and falls back to group when the kind has no name.
 */
package com.vallelix.feature.profile.options

import android.content.Context
import nl.vallelix.g4sforyou.R

/**
 * The texts of the profile options.
 */
class ProfileOptionStringProvider(private val context: Context) {
    val editProfile: String get() = context.getString(R.string.profile_option_edit_profile)
    val reportUser: String get() = context.getString(R.string.profile_option_report_user)
    val reportUserDescription: String get() = context.getString(R.string.profile_option_report_user_description)
    val blockUser: String get() = context.getString(R.string.profile_option_block_user)
    val blockUserConfirmationTitle: String get() = context.getString(R.string.profile_option_block_user_confirmation_title)
    val blockUserConfirmationBody: String get() = context.getString(R.string.profile_option_block_user_confirmation_body)
    val blockUserConfirm: String get() = context.getString(R.string.profile_option_block_user_confirm)
    val turnOnNotifications: String get() = context.getString(R.string.profile_option_turn_on_notifications)
    val turnOffNotifications: String get() = context.getString(R.string.profile_option_turn_off_notifications)
    val leaveConfirm: String get() = context.getString(R.string.profile_option_leave_confirm)
    val cancel: String get() = context.getString(R.string.ACTION_CANCEL)

    /** What a group is called when its kind has no name of its own. */
    val group: String get() = context.getString(R.string.profile_option_group)

    /**
     * groupTypeName is the format argument of the resource, for example the lowercase "department"
     * produced by ProfileOptionUiMappers.
     */
    fun leave(groupTypeName: String): String = context.getString(R.string.profile_option_leave, groupTypeName)
    fun leaveConfirmationTitle(groupTypeName: String): String = context.getString(R.string.profile_option_leave_confirmation_title, groupTypeName)
    fun leaveConfirmationBody(groupTypeName: String): String = context.getString(R.string.profile_option_leave_confirmation_body, groupTypeName)
}
