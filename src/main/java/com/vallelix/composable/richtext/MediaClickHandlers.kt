package com.vallelix.composable.richtext

import androidx.compose.runtime.staticCompositionLocalOf

/** Receives a tap on an image of a rich text body, by the image's data-eid and its src. */
interface ImageClickHandler {
    fun onImageClick(fileEid: String, src: String)
}

/** Receives a tap on a video of a rich text body, by the video's data-eid and its src. */
interface VideoClickHandler {
    fun onVideoClick(dataEid: String, src: String)
}

// Default handler that ignores image clicks
val LocalImageClickHandler = staticCompositionLocalOf<ImageClickHandler> {
    object : ImageClickHandler {
        override fun onImageClick(fileEid: String, src: String) {
        }
    }
}

// Default handler that ignores video clicks
val LocalVideoClickHandler = staticCompositionLocalOf<VideoClickHandler> {
    object : VideoClickHandler {
        override fun onVideoClick(dataEid: String, src: String) {
        }
    }
}
