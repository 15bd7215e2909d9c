/*
 * Makes a set of app services readable by any composable in a subtree and applies the app theme to
 * that subtree. The caller passes every dependency in as a parameter, and the wrapper binds each
 * one to its composition local in a single provider. It then nests the theme inside that provider
 * and calls the content last. As a result, both the theme and the content run with all of these
 * locals already in place.
 */
package com.vallelix.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import coil3.compose.AsyncImagePreviewHandler
import coil3.compose.LocalAsyncImagePreviewHandler
import com.vallelix.feature.stream.chat.ui.composable.StreamChatComponentFactory
import com.vallelix.service.NavigationService
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.compose.theme.ThemeColors
import com.vallelix.usecase.kvi.AnalyticsWrapper
import com.vallelix.util.compositionlocal.AppConfig
import com.vallelix.util.compositionlocal.HtmlProcessor
import com.vallelix.util.compositionlocal.LocalAnalyticsWrapper
import com.vallelix.util.compositionlocal.LocalAppConfig
import com.vallelix.util.compositionlocal.LocalChatClientProvider
import com.vallelix.util.compositionlocal.LocalHtmlProcessor
import com.vallelix.util.compositionlocal.LocalMarkwon
import com.vallelix.util.compositionlocal.LocalNavigationService
import com.vallelix.util.compositionlocal.LocalStatusBarStyle
import com.vallelix.util.compositionlocal.LocalStreamComponentFactory
import com.vallelix.util.compositionlocal.LocalStreamReactionIconFactory
import com.vallelix.util.compositionlocal.StatusBarConfig
import androidx.lifecycle.MutableLiveData
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.compose.ui.util.ReactionIconFactory
import io.noties.markwon.Markwon

@Composable
internal fun LegacyComposeWrapper(
    analyticsWrapper: AnalyticsWrapper,
    markwon: Markwon,
    statusBarConfigLiveData: MutableLiveData<StatusBarConfig>,
    coilPreviewHandler: AsyncImagePreviewHandler,
    appConfig: AppConfig,
    htmlProcessor: HtmlProcessor,
    chatClient: ChatClient,
    streamChatComponentFactory: StreamChatComponentFactory,
    reactionIconFactory: ReactionIconFactory,
    themeColors: ThemeColors,
    navigationService: NavigationService,
    content: @Composable () -> Unit
) {
    // All ten bindings are set in one provider call, so they apply together to the whole subtree.
    // Composables outside this wrapper do not see these values.
    CompositionLocalProvider(
        LocalAnalyticsWrapper provides analyticsWrapper,
        LocalMarkwon provides markwon,
        LocalStatusBarStyle provides statusBarConfigLiveData,
        LocalAsyncImagePreviewHandler provides coilPreviewHandler,
        LocalAppConfig provides appConfig,
        LocalHtmlProcessor provides htmlProcessor,
        LocalChatClientProvider provides chatClient,
        LocalStreamComponentFactory provides streamChatComponentFactory,
        LocalStreamReactionIconFactory provides reactionIconFactory,
        LocalNavigationService provides navigationService
    ) {
        // The colors go to the theme rather than to a local. Because the theme sits inside the
        // provider, it and the content both run with the locals above available.
        VallelixTheme(themeColors) {
            content()
        }
    }
}
