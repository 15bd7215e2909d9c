package com.vallelix.usecase

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Whether the app holds a runtime permission: emits once when it does, else fails with a
 * [SecurityException]. Writing to shared storage needs no permission since Android 10 (scoped
 * storage), so that one counts as held there.
 */
class CheckPermissionsUseCase(
    private val context: Context,
) {

    fun execute(permission: String): Flow<Unit> = flow {
        val isGranted = (permission == Manifest.permission.WRITE_EXTERNAL_STORAGE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ||
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        if (!isGranted) throw SecurityException("Permission $permission is not granted")
        emit(Unit)
    }
}
