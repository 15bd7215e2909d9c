/*
 * Shows one page on its own screen, identified by the page eid in the intent. onCreate requires
 * that eid and provides the injected analytics wrapper to the composition. It then puts
 * CustomPageScreen under a top bar with an empty title whose navigation icon finishes the
 * activity.
 */
package com.vallelix.ui.activities.custompage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import com.vallelix.dagger.HiltAppCompatActivity
import com.vallelix.feature.components.TopAppBar
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.usecase.kvi.AnalyticsWrapper
import com.vallelix.util.compositionlocal.LocalAnalyticsWrapper
import javax.inject.Inject

/** A page of the network on its own screen (the page links the app opens itself). */
class CustomPageActivity : HiltAppCompatActivity() {

    @Inject
    lateinit var analyticsWrapper: AnalyticsWrapper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An intent without the eid fails here with an IllegalArgumentException; getStartIntent
        // always sets it.
        val pageEid = requireNotNull(intent.getStringExtra(EXTRA_PAGE_EID)) { "No page to show" }
        setContent {
            // CustomPageScreen reads LocalAnalyticsWrapper when it opens a link, so the wrapper
            // must be provided around it.
            CompositionLocalProvider(LocalAnalyticsWrapper provides analyticsWrapper) {
                VallelixTheme(dynamicColor = false) {
                    Scaffold(topBar = { TopAppBar("", onNavigationIconClick = { finish() }) }) { paddingValues ->
                        CustomPageScreen(PageRequest.Default(pageEid), Modifier.padding(paddingValues))
                    }
                }
            }
        }
    }

    companion object {
        private const val EXTRA_PAGE_EID = "page_eid"

        fun getStartIntent(context: Context, pageEid: String): Intent =
            Intent(context, CustomPageActivity::class.java).putExtra(EXTRA_PAGE_EID, pageEid)
    }
}
