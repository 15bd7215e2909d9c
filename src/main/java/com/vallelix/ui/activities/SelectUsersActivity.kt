/*
 * Shows a user picker configured by intent extras. onCreate reads every extra once into an Options
 * value, and SelectUsersScreen drives SelectUsersViewModel with it. The view model is initialised
 * with the filter, the preselection and the self and bot flags. It is asked to reload on each
 * search edit and for another page when the list reaches its end. Its state supplies the users,
 * which of them are selected, whether loading is running and whether more pages exist. In
 * single-select the first tap returns. In multi-select taps toggle the selection and Done returns
 * it. Both finish with RESULT_OK, while back finishes with the default cancelled result.
 */
package com.vallelix.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.facebook.react.bridge.ReadableMap
import com.vallelix.composable.topbar.BasicCenterAlignedTopBar
import com.vallelix.dagger.HiltAppCompatActivity
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.UserUiModel
import com.vallelix.viewmodel.selectusers.SelectUsersViewModel
import nl.vallelix.g4sforyou.R

/**
 * Lets the user pick users of the network (one, or several when multi-select). The picked users'
 * eids come back in the result as the string list extra [EXTRA_SELECTED_USERS_EIDS]; going back
 * picks nothing.
 */
class SelectUsersActivity : HiltAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras fall back to empty lists, a limit of 0 (no cap), the default title
        // string, no subtitle and all flags false. An intent built without newIntent therefore
        // opens a single-select picker.
        val options = Options(
            preselectedUserEids = intent.getStringArrayListExtra(EXTRA_PRESELECTED_USERS_EIDS).orEmpty(),
            filteredUserEids = intent.getStringArrayListExtra(EXTRA_FILTERED_USERS_EIDS).orEmpty(),
            maxSelectedUsers = intent.getIntExtra(EXTRA_MAX_SELECTED_USERS, 0),
            title = intent.getStringExtra(EXTRA_TITLE) ?: getString(R.string.SELECT_USERS_TITLE),
            subtitle = intent.getStringExtra(EXTRA_SUBTITLE),
            isMultiSelect = intent.getBooleanExtra(EXTRA_IS_MULTI_SELECT, false),
            withMySelf = intent.getBooleanExtra(EXTRA_WITH_MY_SELF, false),
            excludeBots = intent.getBooleanExtra(EXTRA_EXCLUDE_BOTS, false),
            isEmptySelectionAllowed = intent.getBooleanExtra(EXTRA_IS_EMPTY_SELECTION_ALLOWED, false),
            isSearchHidden = intent.getBooleanExtra(EXTRA_IS_SEARCH_HIDDEN, false),
        )
        setContent {
            VallelixTheme {
                // putStringArrayListExtra needs an ArrayList, so the eids are copied in the order
                // onDone received them. For multi-select that is the order of state.selectedUsers.
                SelectUsersScreen(
                    options = options,
                    onBackClick = { finish() },
                    onDone = { eids ->
                        setResult(Activity.RESULT_OK, Intent().putStringArrayListExtra(EXTRA_SELECTED_USERS_EIDS, ArrayList(eids)))
                        finish()
                    },
                )
            }
        }
    }

    /** How the picker was opened (see [newIntent]). */
    private data class Options(
        val preselectedUserEids: List<String>,
        val filteredUserEids: List<String>,
        val maxSelectedUsers: Int,
        val title: String,
        val subtitle: String?,
        val isMultiSelect: Boolean,
        val withMySelf: Boolean,
        val excludeBots: Boolean,
        val isEmptySelectionAllowed: Boolean,
        val isSearchHidden: Boolean,
    )

    companion object {
        /** The result extra: the eids of the picked users. */
        const val EXTRA_SELECTED_USERS_EIDS = "SELECTED_USERS_EIDS"
        /**
         * These keys are read in onCreate and written in newIntent, so a key must be changed in
         * both places.
         */
        private const val EXTRA_PRESELECTED_USERS_EIDS = "select_users_preselected"
        private const val EXTRA_FILTERED_USERS_EIDS = "select_users_filtered"
        private const val EXTRA_MAX_SELECTED_USERS = "select_users_max"
        private const val EXTRA_TITLE = "select_users_title"
        private const val EXTRA_SUBTITLE = "select_users_subtitle"
        private const val EXTRA_IS_MULTI_SELECT = "select_users_multi_select"
        private const val EXTRA_WITH_MY_SELF = "select_users_with_my_self"
        private const val EXTRA_EXCLUDE_BOTS = "select_users_exclude_bots"
        private const val EXTRA_IS_EMPTY_SELECTION_ALLOWED = "select_users_empty_selection_allowed"
        private const val EXTRA_IS_SEARCH_HIDDEN = "select_users_search_hidden"

        /**
         * The picker of the users of the active network: [preselectedUserEids] start selected,
         * [filteredUserEids] are not offered, at most [maxSelectedUsers] can be picked (0: no limit).
         * [titleOverride] replaces the default title, [subtitle] shows under it. With [isMultiSelect]
         * several users are picked and confirmed with Done, else the first tap picks. [withMySelf]
         * offers the signed-in user first, [excludeBots] leaves out bots, [isEmptySelectionAllowed]
         * lets Done confirm no user, [isSearchHidden] hides the search field. [networkEid] and
         * [collectionEid] name where the users come from; only the active network's users are
         * offered.
         */
        @Suppress("UNUSED_PARAMETER", "LongParameterList")
        fun newIntent(
            context: Context,
            networkEid: String? = null,
            collectionEid: String? = null,
            preselectedUserEids: List<String> = emptyList(),
            maxSelectedUsers: Int = 0,
            titleOverride: String? = null,
            subtitle: String? = null,
            isMultiSelect: Boolean = false,
            withMySelf: Boolean = false,
            excludeBots: Boolean = false,
            isEmptySelectionAllowed: Boolean = false,
            isSearchHidden: Boolean = false,
            filteredUserEids: List<String>? = null,
        ): Intent = Intent(context, SelectUsersActivity::class.java)
            .putStringArrayListExtra(EXTRA_PRESELECTED_USERS_EIDS, ArrayList(preselectedUserEids))
            .putStringArrayListExtra(EXTRA_FILTERED_USERS_EIDS, ArrayList(filteredUserEids.orEmpty()))
            .putExtra(EXTRA_MAX_SELECTED_USERS, maxSelectedUsers)
            .putExtra(EXTRA_TITLE, titleOverride)
            .putExtra(EXTRA_SUBTITLE, subtitle)
            .putExtra(EXTRA_IS_MULTI_SELECT, isMultiSelect)
            .putExtra(EXTRA_WITH_MY_SELF, withMySelf)
            .putExtra(EXTRA_EXCLUDE_BOTS, excludeBots)
            .putExtra(EXTRA_IS_EMPTY_SELECTION_ALLOWED, isEmptySelectionAllowed)
            .putExtra(EXTRA_IS_SEARCH_HIDDEN, isSearchHidden)

        /**
         * The picker as a React Native page asks for it: [settings] may hold "selectMultiple" and
         * "title".
         */
        fun newIntent(context: Context, networkEid: String?, settings: ReadableMap): Intent =
            newIntent(
                context = context,
                networkEid = networkEid,
                isMultiSelect = settings.hasKey("selectMultiple") && settings.getBoolean("selectMultiple"),
                titleOverride = if (settings.hasKey("title")) settings.getString("title") else null,
            )
    }

    /**
     * Lays out the top bar, the optional search field and the paged user list. All user data and
     * selection come from the view model's state, and only the search text is kept here.
     */
    @Composable
    private fun SelectUsersScreen(
        options: Options,
        onBackClick: () -> Unit,
        onDone: (List<String>) -> Unit,
    ) {
        // The view model belongs to this activity, so its users and selection survive recreation.
        val viewModel = hiltViewModel<SelectUsersViewModel>()
        val state by viewModel.observeUiState()
        // rememberSaveable keeps the typed search across recreation. It is passed again to
        // loadMore so later pages match it.
        var query by rememberSaveable { mutableStateOf("") }
        val listState = rememberLazyListState()

        // Runs when the screen first enters composition, which happens again after the activity is
        // recreated.
        LaunchedEffect(Unit) {
            viewModel.init(
                filteredEids = options.filteredUserEids,
                preselectedEids = options.preselectedUserEids,
                withOtherUsers = true,
                withMySelf = options.withMySelf,
                excludeBots = options.excludeBots,
            )
        }

        // The next page is loaded when the last user shows.
        val isAtEnd by remember {
            derivedStateOf {
                val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
                last >= listState.layoutInfo.totalItemsCount - 1
            }
        }
        // Keying on isLoading and hasMore re-runs the check after each page finishes. If a short
        // page of 5 users leaves the end still visible, isAtEnd stays true, isLoading goes from
        // true to false, and the next page is requested without any scrolling.
        LaunchedEffect(isAtEnd, state.hasMore, state.isLoading) {
            if (isAtEnd && state.hasMore && !state.isLoading && state.allUsers.isNotEmpty()) viewModel.loadMore(query)
        }

        // A limit of 0 means no cap. With a limit of 3 and 3 users selected, tapping a selected
        // user deselects it and tapping an unselected one does nothing.
        val onUserClick: (UserUiModel) -> Unit = { user ->
            val isFull = options.maxSelectedUsers > 0 && state.selectedUsers.size >= options.maxSelectedUsers
            when {
                // Single-select returns the tapped user at once; the selection state and the limit
                // play no part.
                !options.isMultiSelect -> onDone(listOf(user.eid))
                user.isSelected || !isFull -> viewModel.toggleSelection(user)
            }
        }

        Scaffold(
            topBar = {
                BasicCenterAlignedTopBar(
                    title = {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            // The subtitle adds a second line only when the intent supplied one.
                            Text(text = options.title, style = VallelixTheme.typography.textMdSemibold)
                            options.subtitle?.let { Text(text = it, style = VallelixTheme.typography.textSmRegular) }
                        }
                    },
                    actions = if (options.isMultiSelect) {
                        {
                            // Done is enabled only with at least one user selected, unless an
                            // empty selection is allowed. It sends the selected eids as they are
                            // when it is tapped.
                            TextButton(
                                enabled = options.isEmptySelectionAllowed || state.selectedUsers.isNotEmpty(),
                                onClick = { onDone(state.selectedUsers.map { it.eid }) },
                            ) { Text(text = stringResource(R.string.DONE)) }
                        }
                    } else {
                        // Single-select has no Done button because a tap already returns.
                        null
                    },
                    onBackClick = onBackClick,
                )
            },
            containerColor = VallelixTheme.colorScheme.bgPrimaryAlt,
        ) { padding ->
            Column(modifier = Modifier.fillMaxSize().padding(padding)) {
                // With search hidden, the query stays empty, and each loadMore passes the empty
                // string.
                if (!options.isSearchHidden) {
                    // Each keystroke reloads the list for the new text with the same filter, self
                    // and bot flags. The preselection is not passed again here.
                    OutlinedTextField(
                        modifier = Modifier.fillMaxWidth().padding(VallelixTheme.spacing.spacingLg),
                        value = query,
                        singleLine = true,
                        placeholder = { Text(text = stringResource(R.string.SELECT_USERS_SEARCH)) },
                        onValueChange = {
                            query = it
                            viewModel.loadData(it, options.filteredUserEids, withOtherUsers = true, withMySelf = options.withMySelf, excludeBots = options.excludeBots)
                        },
                    )
                }
                // The Box lets the spinner sit over the centre of the list.
                Box(modifier = Modifier.fillMaxSize()) {
                    LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
                        // Rows are keyed by eid, so they follow their users when the list changes.
                        // LazyColumn needs each key to be unique, so allUsers must not hold the
                        // same eid twice.
                        items(state.allUsers, key = { it.eid }) { user ->
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable { onUserClick(user) }
                                    .padding(horizontal = VallelixTheme.spacing.spacingLg),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    modifier = Modifier.weight(1f).padding(vertical = VallelixTheme.spacing.spacingLg),
                                    text = user.name,
                                    style = VallelixTheme.typography.textMdRegular,
                                    color = VallelixTheme.colorScheme.textPrimary,
                                )
                                // Checkboxes appear only in multi-select.
                                if (options.isMultiSelect) {
                                    // The checkbox goes through onUserClick as the row does, so
                                    // the limit applies to both.
                                    Checkbox(checked = user.isSelected, onCheckedChange = { onUserClick(user) })
                                }
                            }
                            // A divider follows every row, the last one included.
                            HorizontalDivider(color = VallelixTheme.colorScheme.borderSecondary)
                        }
                    }
                    // The spinner appears only while the first data loads. Later pages load with
                    // the list in place and no indicator.
                    if (state.isLoading && state.allUsers.isEmpty()) {
                        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                    }
                }
            }
        }
    }
}
