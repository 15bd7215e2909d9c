/*
 * Hosts the feature announcement screen and reports back to the activity that started it.
 * getIntent stores a flag under EXTRA_IS_FROM_FEATURES_SCREEN, and onCreate reads it once. The
 * confirm button returns the flag under the same key with RESULT_OK, then finishes.
 */
package com.vallelix.feature.featureannouncements

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.res.stringResource
import com.vallelix.ui.compose.theme.VallelixTheme
import nl.vallelix.g4sforyou.R

/**
 * Announces that the app has new features. Confirming finishes with RESULT_OK (the user has seen
 * the announcement); back finishes without a result.
 */
class FeatureAnnouncementsActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra reads as false, so an intent not built by getIntent still opens the
        // screen and reports false.
        val isFromFeaturesScreen = intent.getBooleanExtra(EXTRA_IS_FROM_FEATURES_SCREEN, false)
        setContent {
            VallelixTheme {
                // Only the button sets a result. Leaving with back keeps Activity's default
                // RESULT_CANCELED and returns no data.
                FeatureAnnouncementsScreen(
                    title = stringResource(R.string.FEATURE_ANNOUNCEMENTS_TITLE),
                    description = stringResource(R.string.FEATURE_ANNOUNCEMENTS_DESCRIPTION),
                    buttonText = stringResource(R.string.GOT_IT),
                    onButtonClick = {
                        setResult(RESULT_OK, Intent().putExtra(EXTRA_IS_FROM_FEATURES_SCREEN, isFromFeaturesScreen))
                        finish()
                    },
                )
            }
        }
    }

    companion object {
        /**
         * The same key carries the flag in and returns it in the result intent, so the caller
         * reads it back with this constant.
         */
        const val EXTRA_IS_FROM_FEATURES_SCREEN = "is_from_features_screen"

        fun getIntent(context: Context, isFromFeaturesScreen: Boolean): Intent =
            Intent(context, FeatureAnnouncementsActivity::class.java)
                .putExtra(EXTRA_IS_FROM_FEATURES_SCREEN, isFromFeaturesScreen)
    }
}
