package com.vallelix.feature.moremenu.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import com.vallelix.dagger.HiltAppCompatActivity
import com.vallelix.feature.knowledgebase.KnowledgeBaseFragment
import com.vallelix.ui.fragments.TabbedGroupListFragment
import com.vallelix.viewmodel.BridgeViewModel
import com.vallelix.viewmodel.FragmentBridgeViewModel
import nl.vallelix.g4sforyou.R

/**
 * Hosts the older fragment screens that the menu's entries open, in a fragment navigation host:
 * the knowledge base ([KnowledgeBaseFragment], at a category when one is given) or the group lists
 * ([TabbedGroupListFragment], of the list type given). Back goes to the
 * fragment where it took back over, else it closes the screen.
 */
class MoreMenuNavigationActivity : HiltAppCompatActivity(), BridgeViewModel {

    private val fragmentBridgeViewModel: FragmentBridgeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FragmentContainerView(this).apply { id = R.id.more_menu_nav_host })
        val host = supportFragmentManager.findFragmentById(R.id.more_menu_nav_host) as? NavHostFragment
            ?: NavHostFragment().also {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.more_menu_nav_host, it)
                    .setPrimaryNavigationFragment(it)
                    .commitNow()
            }
        val navController = host.navController
        val groupListType = intent.getStringExtra(EXTRA_GROUP_LIST_TYPE)
        navController.setGraph(
            navController.createGraph(startDestination = if (groupListType != null) GROUP_LIST else KNOWLEDGE_BASE) {
                fragment<KnowledgeBaseFragment>(KNOWLEDGE_BASE)
                fragment<TabbedGroupListFragment>(GROUP_LIST)
            },
            if (groupListType != null) {
                bundleOf(getString(R.string.NAV_ARG_GROUP_LIST_TYPE) to groupListType)
            } else {
                bundleOf(KnowledgeBaseFragment.PARAM_CATEGORY to intent.getStringExtra(EXTRA_CATEGORY))
            },
        )
        onBackPressedDispatcher.addCallback(this) {
            val destinationId = navController.currentDestination?.id
            if (destinationId != null && fragmentBridgeViewModel.isBackPressOverridden(destinationId)) {
                fragmentBridgeViewModel.onBackPressed()
            } else {
                finish()
            }
        }
    }

    companion object {
        private const val KNOWLEDGE_BASE = "knowledge_base"
        private const val GROUP_LIST = "group_list"
        private const val EXTRA_CATEGORY = "category"
        private const val EXTRA_GROUP_LIST_TYPE = "group_list_type"

        /** The knowledge base, at the category [categoryEid] when given. */
        fun getKnowledgeBaseIntent(context: Context, categoryEid: String?): Intent =
            Intent(context, MoreMenuNavigationActivity::class.java).putExtra(EXTRA_CATEGORY, categoryEid)

        /** The group lists of the type [groupListType] ("basic" or "organization"). */
        fun getGroupListIntent(context: Context, groupListType: String): Intent =
            Intent(context, MoreMenuNavigationActivity::class.java).putExtra(EXTRA_GROUP_LIST_TYPE, groupListType)
    }
}
