/*
 * Renders the empty state for a user list: a LazyColumn holding a single EmptyState, whose title
 * and description strings are picked from the UserListType by the two private extension properties
 * below, so each list variant can show its own wording.
 */
package com.vallelix.feature.userlist

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.vallelix.composable.EmptyState
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview
import nl.vallelix.g4sforyou.R

@Composable
fun UserListEmpty(modifier: Modifier = Modifier, type: UserListType, values: PaddingValues = PaddingValues()) {
    LazyColumn(
        modifier = modifier,
        contentPadding = values,
    ) {
        // Putting the empty state in a one-item LazyColumn gives it the caller's content padding
        // and lets it scroll when it is taller than the viewport.
        item {
            EmptyState(
                modifier = modifier,
                image = painterResource(R.drawable.image_users_empty),
                title = stringResource(type.emptyStateTitleRes),
                description = stringResource(type.emptyStateDescriptionRes),
            )
        }
    }
}

@get:StringRes
private val UserListType.emptyStateTitleRes
    get() = when (this) {
        is UserListType.GroupMembers -> R.string.NO_MEMBERS_ADDED_YET
        UserListType.NetworkMembers -> R.string.people_list_empty_title
    }

@get:StringRes
private val UserListType.emptyStateDescriptionRes
    get() = when (this) {
        is UserListType.GroupMembers, UserListType.NetworkMembers -> R.string.GENERIC_EMPTY_STATE_TEXT
    }

@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        UserListEmpty(type = UserListType.GroupMembers(""))
    }
}
