package com.vallelix.feature.knowledgebase.components.common

/** Whether a knowledge-base screen shows its full-screen loader or its content. */
enum class LoadingViewState {
    Loading,
    Content,
}
