/*
 * Hosts the knowledge base as a Compose screen inside a fragment. It has a top bar, a NavHost with
 * home, custom page, category content and search graphs, and a modal bottom-sheet navigator driven
 * by a shared view model. The optional "category" argument picks the start destination. Back
 * presses, from the top bar or relayed from the activity through FragmentBridgeViewModel, pop the
 * inner navigation stack and finish the activity once it is empty. onCreateView obtains the bridge
 * view model before onViewCreated registers the back-press listener, which depends on it.
 */
package com.vallelix.feature.knowledgebase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.fragment.findNavController
import com.vallelix.feature.components.TopAppBar
import com.vallelix.feature.knowledgebase.category.navigation.KnowledgeBaseNavigatorScreen
import com.vallelix.feature.knowledgebase.common.KnowledgebaseSharedViewModel
import com.vallelix.feature.knowledgebase.route.CategoryHomeContentRoute
import com.vallelix.feature.knowledgebase.route.CustomPageRoute
import com.vallelix.feature.knowledgebase.route.HomeRoute
import com.vallelix.feature.knowledgebase.route.SearchRoute
import com.vallelix.feature.knowledgebase.route.categoryContentGraph
import com.vallelix.feature.knowledgebase.route.customPageNavigationGraph
import com.vallelix.feature.knowledgebase.route.homeGraph
import com.vallelix.feature.knowledgebase.route.searchGraph
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.usecase.kvi.AnalyticsWrapper
import com.vallelix.util.compositionlocal.LocalAnalyticsWrapper
import com.vallelix.viewmodel.BridgeViewModel
import com.vallelix.viewmodel.FragmentBridgeViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import nl.vallelix.g4sforyou.R

/**
 * The Hilt entry point lets the two lateinit fields below be injected before the view lifecycle
 * methods use them.
 */
@AndroidEntryPoint
class KnowledgeBaseFragment : Hilt_KnowledgeBaseFragment() {

    companion object {
        /**
         * Argument key read in onCreateView; a non-blank value makes category content the start
         * destination instead of home.
         */
        const val PARAM_CATEGORY = "category"
    }

    /**
     * Provided to every composable below through LocalAnalyticsWrapper and also passed directly to
     * homeGraph.
     */
    @Inject
    lateinit var analyticsWrapper: AnalyticsWrapper

    /**
     * Read only once, in onViewCreated, to fix whether the search action is offered.
     */
    @Inject
    lateinit var featureToggleRepository: FeatureToggleRepositoryCo

    /**
     * Stays null unless the hosting activity implements BridgeViewModel; every use is null-safe,
     * so back-press bridging is then simply skipped.
     */
    private var fragmentBridgeViewModel: FragmentBridgeViewModel? = null

    /**
     * Assigned during composition, so TopBar and the navigate helpers rely on composition having
     * run first.
     */
    lateinit var navController: NavHostController

    private var isKnowledgebaseSearchEnabled: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? AppCompatActivity)?.supportActionBar?.hide()
        // Read once per view creation, so a toggle change only takes effect when the view is
        // recreated.
        isKnowledgebaseSearchEnabled = featureToggleRepository.getCombinedTogglesBlocking().knowledgeBaseSearchEnabled

        // Needs fragmentBridgeViewModel, which initViewModel sets earlier in onCreateView.
        addBackPressListener()
    }

    /**
     * Wraps any content so that all composables beneath it can read LocalAnalyticsWrapper.
     */
    private fun composeViewContainer(content: @Composable () -> Unit): ComposeView {
        return ComposeView(requireContext()).apply {
            setContent {
                CompositionLocalProvider(LocalAnalyticsWrapper provides analyticsWrapper) {
                    content()
                }
            }
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must run before onViewCreated, because addBackPressListener reads the bridge view model
        // it sets.
        initViewModel()

        // Captured once and reused both to choose the start destination and to decide how
        // navigateToHome rebuilds the back stack.
        val deepLinkCategoryEid = arguments?.getString(PARAM_CATEGORY)

        return composeViewContainer {
            navController = rememberNavController()

            VallelixTheme(dynamicColor = false) {
                Scaffold(
                    topBar = {
                        TopBar()
                    },
                    contentWindowInsets = WindowInsets.safeDrawing
                ) { paddingValues ->
                    Box(
                        modifier = Modifier
                            .padding(paddingValues)
                            .fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        // Resolved outside the NavHost, so one instance is shared by the navigator
                        // sheet and is not tied to a single destination's back stack entry.
                        val sharedViewModel: KnowledgebaseSharedViewModel =
                            hiltViewModel<KnowledgebaseSharedViewModel>()

                        val state by sharedViewModel.observeUiState()
                        val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                        val coroutineScope = rememberCoroutineScope()
                        // Kept apart from the sheet state so the sheet stays composed while its
                        // hide animation runs; it is only dropped afterwards.
                        val isNavigatorBottomSheetShowing = remember { mutableStateOf(false) }

                        // Hides first and clears the flag in invokeOnCompletion, which runs
                        // whether the hide finishes or is cancelled, so the flag cannot stay stuck
                        // on.
                        val dismissNavigator: () -> Unit = {
                            coroutineScope.launch {
                                bottomSheetState.hide()
                            }.invokeOnCompletion {
                                isNavigatorBottomSheetShowing.value = false
                            }
                        }

                        val showNavigator: () -> Unit = {
                            coroutineScope.launch {
                                // The flag is set before show() so the sheet is in composition
                                // when the show animation starts.
                                isNavigatorBottomSheetShowing.value = true
                                bottomSheetState.show()
                            }
                        }

                        val onNavigateHomeSubcategories: () -> Unit = {
                            navigateToHome(deepLinkCategoryEid = deepLinkCategoryEid)
                        }

                        // If we have a deep link category, start with category content, otherwise start with home
                        val startDestination: Any = if (!deepLinkCategoryEid.isNullOrBlank()) {
                            // For example, argument "abc" starts at CategoryContent("abc"), while
                            // null or "  " starts at Home.
                            CategoryHomeContentRoute.CategoryContent(deepLinkCategoryEid)
                        } else {
                            HomeRoute.Home
                        }

                        NavHost(navController, startDestination = startDestination) {
                            homeGraph(
                                onShowKnowledgeBaseNavigator = showNavigator,
                                onNavigateToArticle = { navigateToArticle(articleEid = it) },
                                analyticsWrapper = analyticsWrapper
                            )

                            customPageNavigationGraph()

                            categoryContentGraph(
                                onShowKnowledgeBaseNavigator = showNavigator,
                                onNavigateToContent = { navigateToArticle(articleEid = it) }
                            )

                            searchGraph(
                                onNavigateToArticle = { navigateToArticle(articleEid = it) }
                            )
                        }

                        if (isNavigatorBottomSheetShowing.value) {
                            KnowledgeBaseNavigatorScreen(
                                lazyListState = state.lazyListState,
                                selectedParentCategory = state.selectedParentCategory,
                                bottomSheetState = bottomSheetState,
                                coroutineScope = coroutineScope,
                                onDismissRequest = { clearSelectedParentCategory ->
                                    dismissNavigator()
                                    if (clearSelectedParentCategory) {
                                        // The parent selection is cleared only when the sheet asks
                                        // for it; otherwise it is kept for the next time the sheet
                                        // opens.
                                        sharedViewModel.selectParentCategory(null)
                                    }
                                },
                                onNavigateHomeSubcategories = {
                                    dismissNavigator()
                                    sharedViewModel.selectParentCategory(null)
                                    onNavigateHomeSubcategories()
                                },
                                onNavigateParentSubcategories = { category, clearSelectedParentCategory ->
                                    sharedViewModel.selectParentCategory(category)
                                    if (clearSelectedParentCategory) {
                                        // Only when the flag is set does the sheet close and
                                        // navigate; otherwise just the selection changes and the
                                        // sheet stays open on that parent's subcategories.
                                        dismissNavigator()
                                        navigateToCategoryContent(category.eid)
                                    }
                                },
                                onNavigateToSubcategoryContent = { category ->
                                    dismissNavigator()
                                    navigateToCategoryContent(category.eid)
                                },
                                onShowAllCategoriesTapped = {
                                    sharedViewModel.selectParentCategory(null)
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun TopBar() {
        val navBackStackEntry by navController.currentBackStackEntryAsState()
        // Null before the first destination is on the back stack, which simply hides the search
        // action.
        val currentRouteName = navBackStackEntry?.destination?.route

        TopAppBar(
            stringResource(R.string.LABEL_KNOWLEDGE_BASE),
            onNavigationIconClick = {
                navigateBack()
            },
            actions = {
                if (isKnowledgebaseSearchEnabled) {
                    // The match depends on the destination's route string equalling the qualified
                    // name of HomeRoute.Home, so the search icon appears only on the home screen.
                    if (currentRouteName == HomeRoute.Home::class.qualifiedName) {
                        IconButton(onClick = { navigateToSearch() }) {
                            Icon(imageVector = STROKE_SEARCH_24_VECTOR, contentDescription = null)
                        }
                    }
                }
            }
        )
    }

    /**
     * Returns to home whether or not home is already on the back stack.
     */
    fun navigateToHome(deepLinkCategoryEid: String? = null) {
        // with a deep link the graph starts at the category content, so reset the back stack and open home
        if (!deepLinkCategoryEid.isNullOrBlank()) {
            // In a deep-linked graph, home was never pushed, so the category start destination is
            // popped inclusively before home is opened fresh.
            navController.popBackStack(navController.graph.startDestinationId, true)

            navController.navigate(HomeRoute.Home) {
                launchSingleTop = true
            }
        } else {
            // Home is already the start here, so popping to it without removing it clears
            // everything above it.
            navController.popBackStack(HomeRoute.Home, false)
        }
    }

    private fun navigateToSearch() {
        // launchSingleTop stops repeated taps from stacking several search screens.
        navController.navigate(SearchRoute.Search) {
            launchSingleTop = true
        }
    }

    fun navigateToCategoryContent(eid: String) {
        navController.navigate(CategoryHomeContentRoute.CategoryContent(eid)) {
            launchSingleTop = true
        }
    }

    fun navigateToArticle(articleEid: String) {
        // No launchSingleTop here, so opening an article from another article stacks a new entry
        // each time.
        navController.navigate(CustomPageRoute.CustomPage(articleEid))
    }

    private fun navigateBack() {
        // popBackStack returns false when there is nothing left to pop, so back from the first
        // screen closes the activity.
        if (!navController.popBackStack()) {
            requireActivity().finish()
        }
    }

    private fun initViewModel() {
        val activity = requireActivity()
        if (activity is BridgeViewModel) {
            // Scoping the provider to the activity shares the same FragmentBridgeViewModel
            // instance the activity uses to relay calls.
            fragmentBridgeViewModel = ViewModelProvider(activity)[FragmentBridgeViewModel::class.java]
        }
    }

    private fun addBackPressListener() {
        // The key comes from the fragment's outer navigation controller, not from the Compose
        // navController used inside the screen.
        findNavController().currentDestination?.id?.let { destinationId ->
            fragmentBridgeViewModel?.run {
                // Passing true asks the bridge to route back presses to this destination instead
                // of the activity's default handling.
                overrideBackPress(destinationId, true)
                // Observation is tied to viewLifecycleOwner, so it stops when the fragment's view
                // is destroyed.
                observeActivityCalls(viewLifecycleOwner) {
                    if (it.onBackPressed.get(it) != null) {
                        navigateBack()
                    }
                }
            }
        }
    }

    override fun onDetach() {
        // Passing false with the same destination id hands back-press handling back to the
        // activity once the fragment is detached.
        findNavController().currentDestination?.id?.let { destinationId ->
            fragmentBridgeViewModel?.overrideBackPress(destinationId, false)
        }
        super.onDetach()
    }
}
