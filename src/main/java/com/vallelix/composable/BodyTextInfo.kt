package com.vallelix.composable

/**
 * What a plain-text body shows: [bodyText], cut to fit with an ellipsis when [isShowMore] (the
 * text needs more lines than allowed, so a "more"/"less" label follows it).
 */
internal data class BodyTextInfo(
    val isShowMore: Boolean,
    val bodyText: String,
)
