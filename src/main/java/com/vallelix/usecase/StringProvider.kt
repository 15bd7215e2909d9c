package com.vallelix.usecase

import android.content.Context
import androidx.annotation.StringRes
import nl.vallelix.g4sforyou.R
import javax.inject.Inject

/**
 * The app's texts for code that has no context of its own (view models, interactors).
 */
class StringProvider @Inject constructor(private val context: Context) {

    fun getString(@StringRes id: Int): String = context.getString(id)

    /** The label put after the signed-in user's own name in user lists ("me"). */
    fun getMeString(): String = context.getString(R.string.select_users_me)

    /** The tab title of the user's own groups of one organization kind ([organizationLabel]). */
    fun getMyOrganizationLabel(organizationLabel: String?): String =
        context.getString(R.string.string_provider_my_organization, organizationLabel)

    /** Who wrote a task, when the signed-in user did. */
    fun getCreatedByMeLabel(): String = context.getString(R.string.string_provider_created_by_me)

    /** Who wrote a task ([userName]). */
    fun getCreatedByLabel(userName: String): String = context.getString(R.string.string_provider_created_by, userName)

    /**
     * Who completed a shared task ([isSelfCompleted]: the signed-in user, else [userName]) and how
     * long ago ([completedAt]); null when nobody did.
     */
    fun getSharedCompletedByLabel(isSelfCompleted: Boolean, userName: String?, completedAt: String?): String? = when {
        isSelfCompleted && completedAt != null -> context.getString(R.string.string_provider_completed_by_me_at, completedAt)
        isSelfCompleted -> context.getString(R.string.string_provider_completed_by_me)
        userName == null -> null
        completedAt != null -> context.getString(R.string.string_provider_completed_by_at, userName, completedAt)
        else -> context.getString(R.string.string_provider_completed_by, userName)
    }

    /**
     * How many of a task's [recipients] [completed] it; a task without a due state ([isDue] false,
     * a split task) counts completed parts.
     */
    fun getTaskCompletedByMultipleLabel(completed: Int, recipients: Int, isDue: Boolean): String =
        if (isDue) {
            context.getString(R.string.string_provider_task_completed_of_due, completed, recipients)
        } else {
            context.getString(R.string.string_provider_task_completed_of_parts, completed, recipients)
        }

    /** A split task's recipient ([recipientName]) shown as a group. */
    fun getTaskRecipientGroupLabel(recipientName: String): String =
        context.getString(R.string.string_provider_task_recipient_group, recipientName)

    /** A task recipient ([recipientName]) that includes the signed-in user. */
    fun getTaskUserYouLabel(recipientName: String): String =
        context.getString(R.string.string_provider_task_user_you, recipientName)
}
