/*
 * Declares the knowledge base's navigation destinations as @Serializable route types and registers
 * a composable screen for each one on a NavGraphBuilder. Route arguments are read back with
 * toRoute and passed on as plain values. Each builder only forwards the caller's navigation
 * callbacks to its screen.
 */
package com.vallelix.feature.knowledgebase.route

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.vallelix.feature.knowledgebase.category.content.CategoryContentScreen
import com.vallelix.feature.knowledgebase.home.KnowledgeBaseHomeScreen
import com.vallelix.feature.knowledgebase.search.KnowledgeBaseSearchScreen
import com.vallelix.ui.activities.custompage.CustomPageScreen
import com.vallelix.ui.activities.custompage.PageRequest
import com.vallelix.usecase.kvi.AnalyticsWrapper
import kotlinx.serialization.Serializable

/** The knowledge base's home: its pages under the network's header. */
sealed class HomeRoute {
    @Serializable
    data object Home : HomeRoute()
}

/** The pages of one category. */
sealed class CategoryHomeContentRoute {
    /**
     * categoryEid travels in the route and is read back in categoryContentGraph.
     */
    @Serializable
    data class CategoryContent(val categoryEid: String) : CategoryHomeContentRoute()
}

/** The search through the knowledge base's pages. */
sealed class SearchRoute {
    @Serializable
    data object Search : SearchRoute()
}

/** One page (an article) of the knowledge base. */
sealed class CustomPageRoute {
    /**
     * pageEid travels in the route and is read back in customPageNavigationGraph.
     */
    @Serializable
    data class CustomPage(val pageEid: String) : CustomPageRoute()
}

/**
 * Registers the home destination. No navigation happens here; the callbacks are passed through
 * unchanged.
 */
fun NavGraphBuilder.homeGraph(
    onShowKnowledgeBaseNavigator: () -> Unit,
    onNavigateToArticle: (String) -> Unit,
    analyticsWrapper: AnalyticsWrapper,
) {
    composable<HomeRoute.Home> {
        KnowledgeBaseHomeScreen(
            onShowKnowledgeBaseNavigator = onShowKnowledgeBaseNavigator,
            onNavigateToArticle = onNavigateToArticle,
            analyticsWrapper = analyticsWrapper,
        )
    }
}

fun NavGraphBuilder.customPageNavigationGraph() {
    // The page's eid is read from the back-stack entry's route and wrapped in a
    // PageRequest.Default.
    composable<CustomPageRoute.CustomPage> { backStackEntry ->
        CustomPageScreen(pageRequest = PageRequest.Default(backStackEntry.toRoute<CustomPageRoute.CustomPage>().pageEid))
    }
}

fun NavGraphBuilder.categoryContentGraph(
    onShowKnowledgeBaseNavigator: () -> Unit,
    onNavigateToContent: (String) -> Unit,
) {
    // Each entry of this destination shows the category named by its own route, and
    // CategoryContentScreen reloads when that eid changes.
    composable<CategoryHomeContentRoute.CategoryContent> { backStackEntry ->
        CategoryContentScreen(
            categoryEid = backStackEntry.toRoute<CategoryHomeContentRoute.CategoryContent>().categoryEid,
            onShowKnowledgeBaseNavigator = onShowKnowledgeBaseNavigator,
            onNavigateToContent = onNavigateToContent,
        )
    }
}

fun NavGraphBuilder.searchGraph(
    onNavigateToArticle: (String) -> Unit,
) {
    // The search screen receives only the callback that opens an article.
    composable<SearchRoute.Search> {
        KnowledgeBaseSearchScreen(onNavigateToArticle = onNavigateToArticle)
    }
}
