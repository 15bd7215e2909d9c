package com.vallelix

import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PipelineProbeTest {
    @Test
    fun starts() {
        val app = RuntimeEnvironment.getApplication() as VallelixApplication
        assertNotNull(VallelixApplication.getAppComponent())
        assertNotNull(app.getString(nl.vallelix.g4sforyou.R.string.app_name))
    }
}
