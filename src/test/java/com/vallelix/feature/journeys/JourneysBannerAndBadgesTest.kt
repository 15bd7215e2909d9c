package com.vallelix.feature.journeys

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.vallelix.start.AppStart
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The network's new journeys and tasks (the stand-in's counts, 1 and 4) show as the
 * feed's journeys banner and as the badges of the menu's Journeys and Tasks entries.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class JourneysBannerAndBadgesTest {

    @get:Rule val compose = createEmptyComposeRule()
    private val start = AppStart()

    @After fun stop() = start.server.stop()

    @Test
    fun newJourneysAndTasksShowOnTheFeedAndInTheMenu() {
        start.launch()
        compose.onNodeWithText("You have new journeys").assertExists()

        compose.onNodeWithText("More").performClick()
        compose.waitForIdle()
        compose.onNode(hasText("Journeys") and hasText("1")).assertExists()
        compose.onNode(hasText("Tasks") and hasText("4")).assertExists()
    }
}
