package com.vallelix.util.files

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable

/**
 * A launcher of the system's photo and video picker, opened from [activity], in which the user may pick
 * several items; [onResult] receives the picked items' URIs (an empty list when the user cancels).
 * Launch it with a [PickVisualMediaRequest] that says which media may be picked.
 */
@Composable
fun rememberVisualMediaPickerLauncher(
    activity: Context,
    onResult: (List<Uri>) -> Unit,
): ManagedActivityResultLauncher<PickVisualMediaRequest, List<Uri>> =
    rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickMultipleVisualMedia(),
        onResult = onResult,
    )
