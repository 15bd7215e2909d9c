package com.vallelix.feature.main.delegates

import javax.inject.Inject

/**
 * Removes the temporary image files that picking and taking photos leave on disk.
 */
interface TemporaryFileCleanup {
    fun deleteTempFileProviderImagesFromDisk()

    fun deleteTempImageFilesFromDisk()

    /**
     * Runs both cleanups of a [TemporaryFileCleanup] (the main view model) for its host.
     */
    class TemporaryFileCleanupDelegate @Inject constructor() {
        fun cleanUp(cleanup: TemporaryFileCleanup) {
            cleanup.deleteTempFileProviderImagesFromDisk()
            cleanup.deleteTempImageFilesFromDisk()
        }
    }
}
