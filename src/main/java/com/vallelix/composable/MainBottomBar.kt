/*
 * Draws the main screen's bottom navigation bar from a fixed list of routes, dropping Chat when
 * private messages are off. Each tab reads the bottom bar controller's current back stack entry as
 * state, so the highlighted tab follows navigation without being told. A click hands the route and
 * both controllers to NavigationHelpers.navigateMainRoute. Icons, labels and badge counts are each
 * picked per route by a when expression, and a badge appears only for a positive count.
 */
package com.vallelix.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavDestination.Companion.hierarchy
import com.vallelix.composable.navigation.BottomBarNavController
import com.vallelix.composable.navigation.RootNavController
import com.vallelix.composable.navigation.rememberBottomBarNavController
import com.vallelix.composable.navigation.rememberRootNavController
import com.vallelix.extensions.fsp
import com.vallelix.feature.main.topbar.MainRoute
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.compose.theme.inter
import com.vallelix.util.compose.NoRippleInteractionSource
import com.vallelix.util.helpers.NavigationHelpers
import nl.vallelix.g4sforyou.R

/**
 * The list order is the left-to-right tab order. News is built with its default arguments, but
 * tabs are matched by route class, so those argument values do not affect selection.
 */
private val bottomNavigationItems = listOf(
    MainRoute.Feed,
    MainRoute.Chat,
    MainRoute.News(),
    MainRoute.Notifications,
    MainRoute.Menu
)

@Composable
fun MainBottomBar(
    rootNavController: RootNavController,
    bottomBarNavController: BottomBarNavController,
    isPrivateMessagesEnabled: Boolean,
    alertsBadgeCount: Int,
    messagesBadgeCount: Int,
    menuBadgeCount: Int
) {
    NavigationBar(
        containerColor = VallelixTheme.colorScheme.bgPrimaryAlt,
        modifier = Modifier.shadow(elevation = 20.dp),
        tonalElevation = 0.dp
    ) {
        // Collecting the entry as Compose state makes the bar recompose whenever the bottom bar
        // controller changes destination. Before any entry exists, currentDestination is null and
        // no tab is selected.
        val navBackStackEntry by bottomBarNavController
            .controller
            .currentBackStackEntryAsState()
        val currentDestination = navBackStackEntry?.destination
        // Chat is only shown when private messages are enabled
        val filteredItems =
            bottomNavigationItems.filterNot { it == MainRoute.Chat && !isPrivateMessagesEnabled }

        // A tab is selected when any destination in the current hierarchy has the item's route
        // class. A screen nested under that route therefore still highlights the tab, and a News
        // route with any arguments matches the News tab.
        filteredItems.forEach { navigationItem ->
            val selected =
                currentDestination?.hierarchy?.any { it.hasRoute(navigationItem::class) }
                    ?: false

            // Feed and News always get 0, which hides their badge, because NavigationBarIcon draws
            // one only for counts above zero.
            val badgeCount = when (navigationItem) {
                MainRoute.Notifications -> alertsBadgeCount
                MainRoute.Chat -> messagesBadgeCount
                MainRoute.Menu -> menuBadgeCount
                else -> 0
            }

            // The click lambda is remembered with the item and both controllers as keys, so one
            // instance is reused until a key changes. The indicator is transparent and the
            // interaction source shows no ripple, so selection appears only through the icon and
            // text colors.
            NavigationBarItem(
                selected = selected,
                onClick = remember(navigationItem, rootNavController, bottomBarNavController) {
                    {
                        NavigationHelpers.navigateMainRoute(
                            navigationItem,
                            rootNavController,
                            bottomBarNavController
                        )
                    }
                },
                icon = {
                    NavigationBarIcon(navigationItem, badgeCount)
                },
                label = {
                    NavigationBarLabel(navigationItem)
                },
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = VallelixTheme.colorScheme.fgBrandPrimary,
                    selectedTextColor = VallelixTheme.colorScheme.textBrandPrimary,
                    indicatorColor = Color.Transparent,
                    unselectedIconColor = VallelixTheme.colorScheme.fgQuarterary,
                    unselectedTextColor = VallelixTheme.colorScheme.textQuarterary
                ),
                interactionSource = remember { NoRippleInteractionSource() }
            )
        }
    }
}

@Composable
private fun NavigationBarIcon(navigationItem: MainRoute, badgeCount: Int) {
    // The icon is centered. The badge sits at the top-end corner and is moved 8dp right and 8dp
    // up, so it overlaps the icon's corner. The content description is the route's string form.
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        Icon(
            painterResource(getNavigationBarIcon(navigationItem)),
            contentDescription = "$navigationItem",
            modifier = Modifier.align(Alignment.Center)
        )
        // Counts of zero or below show no badge at all.
        if (badgeCount > 0) {
            BadgeCount(
                count = badgeCount,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = 8.dp, y = (-8).dp)
            )
        }
    }
}

@Composable
private fun NavigationBarLabel(navigationItem: MainRoute) {
    val label = stringResource(getNavigationBarLabel(navigationItem))
    Text(
        text = label,
        fontSize = 10.fsp,
        lineHeight = 16.sp,
        fontFamily = inter,
        textAlign = TextAlign.Center,
        maxLines = 1
    )
}

/**
 * This when has no else branch, so it must cover every MainRoute case, and a new route needs an
 * entry here and in the label mapping. News is matched with "is" because it is a class with
 * instances. The other routes are compared by equality.
 */
private fun getNavigationBarIcon(navigationItem: MainRoute): Int = when (navigationItem) {
    MainRoute.Feed -> R.drawable.ic_navigation_feed
    MainRoute.Chat -> R.drawable.ic_navigation_chat
    is MainRoute.News -> R.drawable.ic_navigation_news
    MainRoute.Notifications -> R.drawable.ic_navigation_notifications
    MainRoute.Menu -> R.drawable.ic_navigation_menu
}

/**
 * The Menu tab shows the MENU_ITEM_MORE string rather than a string named after the route.
 */
private fun getNavigationBarLabel(navigationItem: MainRoute): Int = when (navigationItem) {
    MainRoute.Feed -> R.string.FEED
    MainRoute.Chat -> R.string.CHAT
    is MainRoute.News -> R.string.NEWS
    MainRoute.Notifications -> R.string.NOTIFICATIONS
    MainRoute.Menu -> R.string.MENU_ITEM_MORE
}

@Preview
@Composable
private fun Preview() {
    // The preview uses fresh controllers, shows Chat, and sets every count to zero, so it draws no
    // badges.
    VallelixTheme {
        MainBottomBar(
            rootNavController = rememberRootNavController(),
            bottomBarNavController = rememberBottomBarNavController(),
            isPrivateMessagesEnabled = true,
            alertsBadgeCount = 0,
            messagesBadgeCount = 0,
            menuBadgeCount = 0
        )
    }
}
