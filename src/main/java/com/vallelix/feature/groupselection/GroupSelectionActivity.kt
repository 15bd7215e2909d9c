/*
 * Hosts the group picker. The intent carries a GroupSelectionCollectionType, and the screen asks
 * its view model to load groups for it. Tapping a group sets RESULT_OK with the group's eid,
 * wrapped in SelectedRecipientExtra, and finishes. Callers build the intent with getIntent and
 * read the result with getSelectedRecipient; both use the same extra keys and the version-aware
 * serializableExtra reader. An intent without a type finishes at once.
 */
package com.vallelix.feature.groupselection

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.vallelix.composable.topbar.BasicCenterAlignedTopBar
import com.vallelix.dagger.HiltAppCompatActivity
import com.vallelix.ui.compose.theme.VallelixTheme
import java.io.Serializable

/**
 * Lets the user pick the group a poll, event, update or news item goes to. The picked group comes
 * back as the activity result ([SelectedRecipientExtra.Group]); going back picks nothing.
 */
class GroupSelectionActivity : HiltAppCompatActivity() {

    /** What the picker hands back. */
    sealed class SelectedRecipientExtra : Serializable {
        /**
         * Serializable so it can travel as an intent extra; the group's eid is all the caller gets
         * back.
         */
        data class Group(val groupEid: String) : SelectedRecipientExtra()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Gives null when the extra is missing.
        val type = intent.serializableExtra<GroupSelectionCollectionType>(EXTRA_COLLECTION_TYPE)
        if (type == null) {
            // Finishing without setResult leaves the result as cancelled, which the launcher
            // ignores because it acts only on RESULT_OK.
            finish()
            return
        }
        setContent {
            VallelixTheme {
                GroupSelectionScreen(
                    type = type,
                    onBackClick = { finish() },
                    onGroupClick = { group ->
                        setResult(
                            Activity.RESULT_OK,
                            Intent().putExtra(EXTRA_SELECTED_RECIPIENT, SelectedRecipientExtra.Group(group.eid)),
                        )
                        finish()
                    },
                )
            }
        }
    }

    companion object {
        private const val EXTRA_COLLECTION_TYPE = "group_selection_collection_type"
        /**
         * Internal so the activity, which writes this key, and getSelectedRecipient, which reads
         * it, share one name.
         */
        internal const val EXTRA_SELECTED_RECIPIENT = "group_selection_selected_recipient"

        /**
         * The type goes in as a Serializable extra, which onCreate reads back under the same key.
         */
        fun getIntent(context: Context, type: GroupSelectionCollectionType): Intent =
            Intent(context, GroupSelectionActivity::class.java).putExtra(EXTRA_COLLECTION_TYPE, type)

        /** The picked recipient in a result [data], or null when nothing was picked. */
        internal fun getSelectedRecipient(data: Intent?): SelectedRecipientExtra? =
            data?.serializableExtra<SelectedRecipientExtra>(EXTRA_SELECTED_RECIPIENT)

        /**
         * Reified so that T::class.java is known. From Android 13 (TIRAMISU) the typed overload is
         * used; earlier versions use the untyped call with a safe cast, which gives null on a type
         * mismatch.
         */
        private inline fun <reified T : Serializable> Intent.serializableExtra(name: String): T? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializableExtra(name, T::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializableExtra(name) as? T
            }
    }
}

@Composable
private fun GroupSelectionScreen(
    type: GroupSelectionCollectionType,
    onBackClick: () -> Unit,
    onGroupClick: (GroupSelectionItem) -> Unit,
) {
    val viewModel = hiltViewModel<GroupSelectionViewModel>()
    // Delegated to the view model's observed state, so the screen recomposes as each result is
    // reduced.
    val state by viewModel.observeUiState()

    // Keyed on type, so the load runs on first composition and again only when the type changes,
    // not on every recomposition.
    LaunchedEffect(type) {
        viewModel.load(type)
    }

    Scaffold(
        topBar = {
            BasicCenterAlignedTopBar(
                title = { Text(text = type.title, style = VallelixTheme.typography.textMdSemibold) },
                onBackClick = onBackClick,
            )
        },
        containerColor = VallelixTheme.colorScheme.bgPrimaryAlt,
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            // After a failure isLoading is false, so the list shows whatever groups the state
            // still holds.
            if (state.isLoading) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            } else {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // Rows are keyed by eid so they keep their identity when the list changes;
                    // LazyColumn rejects duplicate keys.
                    items(state.groups, key = { it.eid }) { group ->
                        Text(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { onGroupClick(group) }
                                .padding(VallelixTheme.spacing.spacingLg),
                            text = group.name,
                            style = VallelixTheme.typography.textMdRegular,
                            color = VallelixTheme.colorScheme.textPrimary,
                        )
                        // A divider follows every row, the last one included.
                        HorizontalDivider(color = VallelixTheme.colorScheme.borderSecondary)
                    }
                }
            }
        }
    }
}
