package com.vallelix.start

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The screen the start command opens comes up, with its view model from the program's component. */
@RunWith(RobolectricTestRunner::class)
class StartScreenTest {

    @Test
    fun startScreenShowsContent() {
        val start = AppStart()
        val (_, texts) = start.launch()
        start.server.stop()
        assertTrue(texts.toString(), texts.containsAll(listOf("Select users", "Search users")))
    }
}
