/*
 * Shows a text field and a list of matching groups for one network, built with Compose in
 * onCreate. Each change of the query restarts a LaunchedEffect that asks the search service for
 * groups, from offset 0 up to LIMIT results, and replaces the list. A blank query clears the list
 * without a request. Tapping a row starts the group's profile through ComposeWrapperActivity. The
 * query survives recreation through rememberSaveable, while the results are only remembered, so
 * they are fetched again for the restored query.
 */
package com.vallelix.feature.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vallelix.api.webservice.SearchService
import com.vallelix.dagger.HiltAppCompatActivity
import com.vallelix.error.ErrorHandler
import com.vallelix.legacy.ComposeWrapperActivity
import com.vallelix.legacy.ComposeWrapperType
import com.vallelix.module.data.model.api.response.SearchResultResponse
import com.vallelix.ui.compose.theme.VallelixTheme
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import nl.vallelix.g4sforyou.R

/**
 * The search of a network's groups ([getGroupsSearchIntent]): the groups whose name holds the typed
 * text, best match first; tapping one opens its profile.
 */
class SearchActivity : HiltAppCompatActivity() {

    /**
     * Set by injection; only the search effect uses it.
     */
    @Inject
    lateinit var searchService: SearchService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty network id, which is still sent with each search.
        val networkEid = intent.getStringExtra(EXTRA_NETWORK_EID).orEmpty()
        setContent {
            VallelixTheme {
                var query by rememberSaveable { mutableStateOf("") }
                var results by remember { mutableStateOf(emptyList<SearchResultResponse>()) }
                // Keyed on query: typing cancels the running search and starts a new one, so only
                // the latest query's results land in the list.
                LaunchedEffect(query) {
                    results = try {
                        if (query.isBlank()) emptyList() else searchService.search(networkEid, query, TYPE_GROUP, 0, LIMIT).embedded?.results.orEmpty()
                    } catch (cancellation: CancellationException) {
                        // Rethrown so that a search cancelled by a newer query ends quietly
                        // instead of reaching the Exception branch, which would report it and
                        // clear the list.
                        throw cancellation
                    } catch (throwable: Exception) {
                        // Any other failure is shown through ErrorHandler and leaves an empty
                        // list.
                        ErrorHandler.handleError(this@SearchActivity, throwable)
                        emptyList()
                    }
                }
                Column(Modifier.fillMaxSize().systemBarsPadding()) {
                    TextField(
                        value = query,
                        onValueChange = { query = it },
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = { Text(stringResource(R.string.GROUP_SEARCH_HINT)) },
                        singleLine = true,
                    )
                    LazyColumn {
                        // The keys are group eids, which Compose needs to be unique within the
                        // list.
                        items(results, key = { it.eid }) { group ->
                            Text(
                                text = group.title.orEmpty(),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable { startActivity(ComposeWrapperActivity.getStartIntent(this@SearchActivity, ComposeWrapperType.GroupProfile(group.eid))) }
                                    .padding(16.dp),
                            )
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The key under which getGroupsSearchIntent stores the network id that onCreate reads.
         */
        private const val EXTRA_NETWORK_EID = "NETWORK_EID"
        private const val TYPE_GROUP = "group"
        /**
         * Size of the single request per query; matches beyond it are not shown.
         */
        private const val LIMIT = 50

        /** The search of the groups of the network [networkEid]. */
        @JvmStatic
        fun getGroupsSearchIntent(context: Context, networkEid: String?): Intent =
            Intent(context, SearchActivity::class.java).putExtra(EXTRA_NETWORK_EID, networkEid)
    }
}
