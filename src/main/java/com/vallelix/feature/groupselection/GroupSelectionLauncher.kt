package com.vallelix.feature.groupselection

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable

/**
 * A launcher for [GroupSelectionActivity] (launch it with GroupSelectionActivity.getIntent): calls
 * [onSelected] with the picked recipient; nothing when the user went back without picking.
 */
@Composable
fun rememberGroupSelectionLauncher(
    onSelected: (GroupSelectionActivity.SelectedRecipientExtra) -> Unit,
): ManagedActivityResultLauncher<Intent, ActivityResult> =
    rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            GroupSelectionActivity.getSelectedRecipient(result.data)?.let(onSelected)
        }
    }
