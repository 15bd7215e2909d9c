package com.vallelix.composable.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

/**
 * The controller of the app's root NavHost: the main screen and every full-screen destination.
 */
@Stable
class RootNavController(val controller: NavHostController)

/**
 * The controller of the NavHost inside the main screen that switches the bottom-bar tabs.
 */
@Stable
class BottomBarNavController(val controller: NavHostController)

@Composable
fun rememberRootNavController(): RootNavController {
    val controller = rememberNavController()
    return remember(controller) { RootNavController(controller) }
}

@Composable
fun rememberBottomBarNavController(): BottomBarNavController {
    val controller = rememberNavController()
    return remember(controller) { BottomBarNavController(controller) }
}

/**
 * Both controllers of the app, root first.
 */
@Composable
fun rememberAppNavControllers(): Pair<RootNavController, BottomBarNavController> {
    val root = rememberRootNavController()
    val bottomBar = rememberBottomBarNavController()
    return remember(root, bottomBar) { root to bottomBar }
}
