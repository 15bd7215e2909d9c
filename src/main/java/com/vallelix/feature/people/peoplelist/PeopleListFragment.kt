/*
 * Shows a paged user list inside a fragment, hosting Compose in a ComposeView. The list shows a
 * group's members when the optional group eid argument is set, and the network's members
 * otherwise. newInstance writes that argument into the fragment's arguments, and onCreateView
 * reads it back each time the view is built. Tapping a user starts ComposeWrapperActivity on that
 * user's profile.
 */
package com.vallelix.feature.people.peoplelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import com.vallelix.feature.userlist.UserList
import com.vallelix.legacy.ComposeWrapperActivity
import com.vallelix.legacy.ComposeWrapperType
import com.vallelix.feature.userlist.UserListType
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.usecase.kvi.AnalyticsWrapper
import javax.inject.Inject

/**
 * The people of a group ([newInstance] with its eid), or of the network when no group is given, as
 * a paged user list; tapping a person opens their profile.
 */
class PeopleListFragment : Hilt_PeopleListFragment() {

    @Inject
    lateinit var analyticsWrapper: AnalyticsWrapper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Gives null when there are no arguments, and also after newInstance(null), because the
        // key then holds a null value; both cases fall through to NetworkMembers.
        val groupEid = arguments?.getString(ARG_GROUP_EID)
        val type = groupEid?.let { UserListType.GroupMembers(it) } ?: UserListType.NetworkMembers
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, so it is
            // tied to the fragment's view lifecycle and not to the view leaving the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                VallelixTheme {
                    // onRefresh does nothing here. Each tap calls requireContext, so it assumes
                    // the fragment is still attached when the click arrives.
                    UserList(
                        type = type,
                        onRefresh = {},
                        onItemClick = { user ->
                            startActivity(ComposeWrapperActivity.getStartIntent(requireContext(), ComposeWrapperType.UserProfile(user.eid)))
                        },
                    )
                }
            }
        }
    }

    companion object {
        private const val ARG_GROUP_EID = "GROUP_EID"

        /**
         * The key is always written, even for a null groupEid, so onCreateView reads back exactly
         * what was passed.
         */
        fun newInstance(groupEid: String?): PeopleListFragment =
            PeopleListFragment().apply { arguments = bundleOf(ARG_GROUP_EID to groupEid) }
    }
}
