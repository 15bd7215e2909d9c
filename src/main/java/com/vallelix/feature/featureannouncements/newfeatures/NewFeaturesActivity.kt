/*
 * Shows the shared announcement screen with the same strings as FeatureAnnouncementsActivity. Its
 * button only finishes the activity, and no result or extras pass in either direction.
 */
package com.vallelix.feature.featureannouncements.newfeatures

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.res.stringResource
import com.vallelix.feature.featureannouncements.FeatureAnnouncementsScreen
import com.vallelix.ui.compose.theme.VallelixTheme
import nl.vallelix.g4sforyou.R

/** The app's new features; its button closes it. */
class NewFeaturesActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            VallelixTheme {
                // ::finish is bound to this activity instance, so the button closes it just as
                // back would, without setting a result.
                FeatureAnnouncementsScreen(
                    title = stringResource(R.string.FEATURE_ANNOUNCEMENTS_TITLE),
                    description = stringResource(R.string.FEATURE_ANNOUNCEMENTS_DESCRIPTION),
                    buttonText = stringResource(R.string.GOT_IT),
                    onButtonClick = ::finish,
                )
            }
        }
    }

    companion object {
        /**
         * The intent carries no extras, matching onCreate, which reads none.
         */
        fun newIntent(context: Context): Intent = Intent(context, NewFeaturesActivity::class.java)
    }
}
