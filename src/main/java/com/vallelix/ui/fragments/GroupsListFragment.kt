/*
 * Shows one list of a network's groups as Compose content inside a Fragment. The factory methods
 * store a network eid and a GroupsListType name in the arguments; onCreateView reads them back,
 * asks GroupsListViewModel to load that list and renders its state: a spinner while nothing has
 * arrived, an empty message, or one tappable row per group. Errors go to ErrorHandler, and a tap
 * starts ComposeWrapperActivity on that group's profile.
 */
package com.vallelix.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.vallelix.dagger.HiltFragment
import com.vallelix.error.ErrorHandler
import com.vallelix.legacy.ComposeWrapperActivity
import com.vallelix.legacy.ComposeWrapperType
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.usecase.StringProvider
import javax.inject.Inject
import nl.vallelix.g4sforyou.R

/**
 * One list of groups of a network (see [GroupsListType]), by name; tapping a group opens its
 * profile. The pages of [TabbedGroupListFragment].
 */
class GroupsListFragment : HiltFragment() {

    @Inject
    lateinit var featureToggleRepository: FeatureToggleRepositoryCo

    @Inject
    lateinit var stringProvider: StringProvider

    /**
     * Scoped to this fragment, so the view model and its loaded list outlive view recreation and
     * configuration changes.
     */
    private val viewModel: GroupsListViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws when the fragment was made without arguments, so it has to come
        // from one of the factory methods below.
        val arguments = requireArguments()
        // A null network eid becomes an empty string; a missing type throws at the !!, and an
        // unknown name throws from valueOf. load ignores every call after the first, so recreating
        // the view does not fetch again.
        viewModel.load(arguments.getString(ARG_NETWORK_EID).orEmpty(), GroupsListType.valueOf(arguments.getString(ARG_TYPE)!!))
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed with the
            // view, not with the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                VallelixTheme {
                    val state by viewModel.state.collectAsState()
                    // Keyed on the error, so each new error is handled once rather than on every
                    // recomposition.
                    LaunchedEffect(state.error) { state.error?.let { ErrorHandler.handleError(requireContext(), it) } }
                    val groups = state.groups
                    when {
                        // With no groups and an error, nothing is drawn here because the if has no
                        // else; the error only reaches ErrorHandler.
                        groups == null -> if (state.error == null) CircularProgressIndicator(Modifier.padding(16.dp))
                        groups.isEmpty() -> Text(stringProvider.getString(R.string.GROUPS_LIST_EMPTY), Modifier.padding(16.dp))
                        else -> LazyColumn {
                            // Rows are keyed by group eid, so each eid must appear once in the
                            // list, as Compose rejects repeated keys.
                            items(groups, key = { it.eid }) { group ->
                                Text(
                                    text = group.name.orEmpty(),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable { openGroup(group.eid) }
                                        .padding(16.dp),
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private fun openGroup(groupEid: String) {
        startActivity(ComposeWrapperActivity.getStartIntent(requireContext(), ComposeWrapperType.GroupProfile(groupEid)))
    }

    companion object {
        private const val ARG_NETWORK_EID = "NETWORK_EID"
        private const val ARG_TYPE = "GROUPS_LIST_TYPE"

        /**
         * Stores the type by its enum name, which valueOf in onCreateView turns back into the same
         * constant.
         */
        private fun of(networkEid: String?, type: GroupsListType) =
            GroupsListFragment().apply { arguments = bundleOf(ARG_NETWORK_EID to networkEid, ARG_TYPE to type.name) }

        /** All the groups the user is a member of. */
        @JvmStatic
        fun ofMyGroups(networkEid: String?): GroupsListFragment = of(networkEid, GroupsListType.MY_GROUPS)

        /** The basic groups the user is a member of. */
        @JvmStatic
        fun ofMyBasicGroups(networkEid: String?): GroupsListFragment = of(networkEid, GroupsListType.MY_BASIC_GROUPS)

        /** The network's basic groups. */
        @JvmStatic
        fun ofNetwork(networkEid: String?): GroupsListFragment = of(networkEid, GroupsListType.NETWORK)

        /** The business units the user belongs to. */
        @JvmStatic
        fun ofMyEnterpriseGroups(networkEid: String?): GroupsListFragment = of(networkEid, GroupsListType.MY_ENTERPRISE_GROUPS)

        /** The departments the user belongs to. */
        @JvmStatic
        fun ofMyEnterpriseTeams(networkEid: String?): GroupsListFragment = of(networkEid, GroupsListType.MY_ENTERPRISE_TEAMS)
    }
}
