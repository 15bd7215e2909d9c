/*
 * Routes every NavigateTo request to a place to show it, trying the ways in a fixed order.
 * handleNavigateTo first maps the request to a route of the root NavController. Requests with no
 * route go to handleNavigateToLegacy, which tries a ComposeWrapperActivity screen first, then a
 * dedicated activity, fragment or outside-app intent, and logs the rest. The remaining helpers
 * build NavigateTo values for compose options and feed messages, switch main-screen tabs, open
 * images, videos and downloaded files in device apps, and deliver results passed back between
 * compose destinations.
 */
package com.vallelix.util.helpers

import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import android.net.Uri
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.vallelix.VallelixApplication
import com.vallelix.util.helper.CaptureImageIntentHolder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nl.vallelix.g4sforyou.R
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import com.vallelix.composable.navigation.BottomBarNavController
import com.vallelix.composable.navigation.RootNavController
import com.vallelix.extensions.activity
import com.vallelix.extensions.startActivityOrInform
import com.vallelix.feature.comment.thread.CommentThreadRoute
import com.vallelix.feature.compose.event.ComposeEventState
import com.vallelix.feature.conversations.thread.ConversationThreadActivity
import com.vallelix.feature.event.composer.EventComposerRoute
import com.vallelix.feature.event.details.EventDetailsRoute
import com.vallelix.feature.files.FilesScreenRoute
import com.vallelix.feature.main.MainViewModel
import com.vallelix.feature.main.NewMainActivity
import com.vallelix.feature.main.topbar.MainRootRoute
import com.vallelix.feature.main.topbar.MainRoute
import com.vallelix.feature.moremenu.navigation.MoreMenuNavigationActivity
import com.vallelix.feature.news.composer.NewsComposerRoute
import com.vallelix.feature.news.details.NewsDetailsRoute
import com.vallelix.feature.people.PeopleActivity
import com.vallelix.feature.poll.composer.PollComposerRoute
import com.vallelix.feature.poll.details.PollDetailsRoute
import com.vallelix.feature.profile.group.GroupProfileRootRoute
import com.vallelix.feature.profile.group.GroupProfileRoute
import com.vallelix.feature.profile.user.UserProfileRootRoute
import com.vallelix.feature.profile.user.UserProfileRoute
import com.vallelix.feature.search.global.GlobalSearchFragment
import com.vallelix.feature.settings.SettingsFragment
import com.vallelix.feature.stream.chat.ui.details.ChannelInfoRoute
import com.vallelix.feature.stream.chat.ui.media.ChatAttachmentBrowseRoute
import com.vallelix.feature.stream.chat.ui.pinned.PinnedMessagesRoute
import com.vallelix.feature.stream.chat.ui.thread.ChatThreadRoute
import com.vallelix.feature.stream.chat.ui.users.UserSelectionRoute
import com.vallelix.feature.update.composer.UpdateComposerRoute
import com.vallelix.feature.update.details.UpdateDetailsRoute
import com.vallelix.legacy.ComposeWrapperActivity
import com.vallelix.legacy.ComposeWrapperType
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.ui.activities.custompage.CustomPageActivity
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.EventTileUiModel
import com.vallelix.ui.models.Message
import com.vallelix.ui.models.NewsTileUiModel
import com.vallelix.ui.models.Reactable
import com.vallelix.ui.navigation.CloseScreen
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.ui.navigation.NavigateToAddBio
import com.vallelix.ui.navigation.NavigateToBrowser
import com.vallelix.ui.navigation.NavigateToCommentThread
import com.vallelix.ui.navigation.NavigateToConversation
import com.vallelix.ui.navigation.NavigateToCustomPage
import com.vallelix.ui.navigation.NavigateToEvent
import com.vallelix.ui.navigation.NavigateToExternalEmail
import com.vallelix.ui.navigation.NavigateToExternalPhone
import com.vallelix.ui.navigation.NavigateToExternalUri
import com.vallelix.ui.navigation.NavigateToAddToCalendar
import com.vallelix.ui.navigation.NavigateToFilePreview
import com.vallelix.ui.navigation.NavigateToFilesList
import com.vallelix.ui.navigation.NavigateToGlobalSearch
import com.vallelix.ui.navigation.NavigateToGroup
import com.vallelix.ui.navigation.NavigateToGroupList
import com.vallelix.ui.navigation.NavigateToGroupProfileDetails
import com.vallelix.ui.navigation.NavigateToEventComposer
import com.vallelix.ui.navigation.NavigateToImagesScreen
import com.vallelix.ui.navigation.NavigateToKnowledgeBase
import com.vallelix.ui.navigation.NavigateToNewsComposer
import com.vallelix.ui.navigation.NavigateToNewsItem
import com.vallelix.ui.navigation.NavigateToNewsList
import com.vallelix.ui.navigation.NavigateToPeople
import com.vallelix.ui.navigation.NavigateToPoll
import com.vallelix.ui.navigation.NavigateToPollComposer
import com.vallelix.ui.navigation.NavigateToPreferencesSettings
import com.vallelix.ui.navigation.NavigateToProfileDetails
import com.vallelix.ui.navigation.NavigateToStreamChat
import com.vallelix.ui.navigation.NavigateToStreamChatThreadByUsers
import com.vallelix.ui.navigation.NavigateToStreamDirectChannelInfo
import com.vallelix.ui.navigation.NavigateToStreamFileBrowser
import com.vallelix.ui.navigation.NavigateToStreamChatUserSelection
import com.vallelix.ui.navigation.NavigateToStreamGroupChannelInfo
import com.vallelix.ui.navigation.NavigateToStreamGroupChatUserSelection
import com.vallelix.ui.navigation.NavigateToStreamGroupUserSelection
import com.vallelix.ui.navigation.NavigateToStreamMediaBrowser
import com.vallelix.ui.navigation.NavigateToStreamPinnedMessages
import com.vallelix.ui.navigation.NavigateToUpdate
import com.vallelix.ui.navigation.NavigateToUpdateComposer
import com.vallelix.ui.navigation.NavigateToUser
import com.vallelix.ui.navigation.NavigateToUserProfileOrganizations
import com.vallelix.ui.navigation.NavigateToVideoPlayer
import com.vallelix.usecase.ComposeOption
import com.vallelix.usecase.kvi.AnalyticsWrapper
import com.vallelix.util.Logger

/**
 * Turns the screens' navigation requests ([NavigateTo]) into navigation: a destination of the
 * app's root NavHost, a tab of the main screen, or an outside app (browser, mail, phone, viewer).
 */
object NavigationHelpers {

    /**
     * Tag under which every log line and warning of these helpers is written.
     */
    private const val TAG = "NavigationHelpers"

    /**
     * Opens [navigateTo] from a compose destination: the app's own screens on [navController] (the
     * root controller), everything else as [handleNavigateToLegacy] does.
     */
    fun handleNavigateTo(
        activity: Context,
        navController: NavController,
        navigateTo: NavigateTo,
        analytics: AnalyticsWrapper,
    ) {
        // Null means the root graph has no destination for this request; the request then goes to
        // the legacy handling below. The two branches that return do their own navigation and skip
        // that fallback.
        val route: Any? = when (navigateTo) {
            // popBackStack returns false when nothing is left to pop, so closing the last
            // destination finishes the hosting activity instead.
            CloseScreen -> {
                if (!navController.popBackStack()) activity.activity?.finish()
                // Returning here keeps the legacy handler from finishing the activity a second
                // time.
                return
            }
            is NavigateToNewsList -> {
                // The main screen's tab: its view model shows it as it does for a deep link.
                (activity.activity as? NewMainActivity)?.let { ViewModelProvider(it)[MainViewModel::class.java] }
                    ?.deepLinkToNewsListScreen(navigateTo.filterType)
                // The news list is a tab, not a root destination. ViewModelProvider on the
                // activity returns the activity-scoped MainViewModel the main screen uses, so the
                // tab switch happens there. Outside NewMainActivity nothing is shown.
                return
            }
            is NavigateToUpdate -> UpdateDetailsRoute.UpdateDetails(navigateTo.updateEid)
            is NavigateToNewsItem -> NewsDetailsRoute.NewsDetails(navigateTo.posDeeplinkEid)
            is NavigateToEvent -> EventDetailsRoute.EventDetails(navigateTo.eventEid)
            is NavigateToPoll -> PollDetailsRoute.PollDetails(navigateTo.pollEid)
            is NavigateToCommentThread -> CommentThreadRoute.CommentThread(navigateTo.commentEid, navigateTo.postEid)
            is NavigateToUser -> UserProfileRootRoute(navigateTo.userEid)
            is NavigateToProfileDetails -> UserProfileRoute.UserProfileDetails(navigateTo.userEid)
            // Object targets such as this one carry no arguments and map to a fixed route.
            NavigateToAddBio -> UserProfileRoute.AddBioScreen
            is NavigateToUserProfileOrganizations ->
                UserProfileRoute.UserProfileOrganizations(navigateTo.userEid, navigateTo.type)
            is NavigateToGroup -> GroupProfileRootRoute(navigateTo.groupEid)
            is NavigateToGroupProfileDetails -> GroupProfileRoute.GroupProfileDetails(navigateTo.groupEid)
            is NavigateToUpdateComposer -> UpdateComposerRoute.UpdateComposer(
                navigateTo.updateEid,
                navigateTo.recipientEid,
                navigateTo.isRecipientNonChangeable,
            )
            is NavigateToNewsComposer -> NewsComposerRoute.NewsComposer(
                navigateTo.newsEid,
                navigateTo.recipientEid,
                navigateTo.isRecipientNonChangeable,
            )
            is NavigateToPollComposer -> PollComposerRoute.PollComposer(
                navigateTo.pollEid,
                navigateTo.recipientEid,
                navigateTo.isRecipientNonChangeable,
            )
            is NavigateToEventComposer -> EventComposerRoute.EventComposer(
                navigateTo.eventEid,
                navigateTo.type,
                navigateTo.recipientEid,
                navigateTo.isRecipientNonChangeable,
            )
            is NavigateToFilesList -> FilesScreenRoute.FilesScreen(navigateTo.parentEid, navigateTo.parentType)
            is NavigateToStreamChat -> ChatThreadRoute.ChatThread(
                navigateTo.channelId,
                navigateTo.messageId,
                navigateTo.parentMessageId,
            )
            is NavigateToStreamChatThreadByUsers ->
                ChatThreadRoute.ChatThreadByUsers(navigateTo.users, navigateTo.isGroupChat)
            is NavigateToConversation ->
                if (navigateTo.isStreamChatEnabled) ChatThreadRoute.ChatThreadByUsers(navigateTo.recipientEids) else null
            is NavigateToStreamDirectChannelInfo -> ChannelInfoRoute.DirectChannelInfo(navigateTo.channelId)
            is NavigateToStreamGroupChannelInfo -> ChannelInfoRoute.GroupChannelInfo(navigateTo.channelId)
            is NavigateToStreamPinnedMessages -> PinnedMessagesRoute.PinnedMessages(navigateTo.channelId)
            is NavigateToStreamMediaBrowser -> ChatAttachmentBrowseRoute.MediaAttachments(navigateTo.channelId)
            is NavigateToStreamFileBrowser -> ChatAttachmentBrowseRoute.FilesAttachments(navigateTo.channelId)
            // The one-to-one and group user pickers are different routes of the same selection
            // screen.
            NavigateToStreamChatUserSelection -> UserSelectionRoute.UserSelection
            NavigateToStreamGroupChatUserSelection -> UserSelectionRoute.GroupSelection
            is NavigateToStreamGroupUserSelection -> UserSelectionRoute.AddMembers(navigateTo.members)
            else -> null
        }
        // Route objects are passed straight to navigate, which resolves them against the root
        // graph's type-safe destinations.
        if (route != null) {
            navController.navigate(route)
        } else {
            // Example: a NavigateToConversation with stream chat off got a null route above, finds
            // no wrapper screen there either, and opens ConversationThreadActivity.
            handleNavigateToLegacy(activity, navigateTo, analytics)
        }
    }

    /**
     * Opens [navigateTo] outside the compose navigation: the app's screens in [ComposeWrapperActivity]
     * or their own activities, and the targets that are other apps. A target that has no screen in
     * this app is logged and ignored.
     */
    fun handleNavigateToLegacy(
        activity: Context,
        navigateTo: NavigateTo,
        analyticsWrapper: AnalyticsWrapper,
    ) {
        // The wrapper check runs before the when, so a target that has a wrapper screen (a user
        // profile, a detail screen, a composer) never reaches the branches below. Returning
        // startActivity's Unit ends the method.
        composeWrapperType(navigateTo)?.let { return activity.startActivity(ComposeWrapperActivity.getStartIntent(activity, it)) }
        // Only targets without a wrapper screen get here; anything not listed is only logged as a
        // warning.
        when (navigateTo) {
            // Outside a NavController there is no back stack to pop, so closing means finishing
            // the activity.
            CloseScreen -> activity.activity?.finish()
            is NavigateToBrowser -> openUrl(activity, navigateTo.url)
            is NavigateToExternalUri -> openUrl(activity, navigateTo.uri)
            is NavigateToExternalEmail ->
                activity.startActivityOrInform(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${navigateTo.email}")))
            is NavigateToExternalPhone ->
                activity.startActivityOrInform(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${navigateTo.phoneNumber}")))
            is NavigateToConversation ->
                activity.startActivity(ConversationThreadActivity.getConversationWithUsersIntent(activity, navigateTo.recipientEids))
            is NavigateToFilePreview -> openFilePreview(activity, navigateTo)
            is NavigateToVideoPlayer -> playVideo(activity, navigateTo.hls, navigateTo.url)
            is NavigateToKnowledgeBase ->
                activity.startActivity(MoreMenuNavigationActivity.getKnowledgeBaseIntent(activity, navigateTo.categoryEid))
            is NavigateToGroupList ->
                activity.startActivity(MoreMenuNavigationActivity.getGroupListIntent(activity, navigateTo.groupListType))
            is NavigateToCustomPage -> activity.startActivity(CustomPageActivity.getStartIntent(activity, navigateTo.pageEid))
            // The people screen opens with a null argument here.
            NavigateToPeople -> activity.startActivity(PeopleActivity.getIntent(activity, null))
            is NavigateToAddToCalendar -> activity.startActivityOrInform(
                Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.Events.TITLE, navigateTo.title)
                    .putExtra(CalendarContract.Events.DESCRIPTION, navigateTo.description)
                    .putExtra(CalendarContract.Events.EVENT_LOCATION, navigateTo.location)
                    .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, navigateTo.isAllDay)
                    .apply {
                        // Begin and end times are added only when known; a null time leaves its
                        // extra off the intent instead of putting a null value there.
                        navigateTo.beginTimeMillis?.let { putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, it) }
                        navigateTo.endTimeMillis?.let { putExtra(CalendarContract.EXTRA_EVENT_END_TIME, it) }
                    }
            )
            is NavigateToImagesScreen -> navigateTo.urls.getOrNull(navigateTo.position)?.let { url ->
                openImage(activity, url, null, navigateTo.position, navigateTo.urls.size, navigateTo.messageType)
            }
            // Both fragments need a FragmentActivity host; from any other context these two
            // requests show nothing.
            NavigateToGlobalSearch -> (activity.activity as? FragmentActivity)?.let { GlobalSearchFragment.show(it) }
            NavigateToPreferencesSettings -> (activity.activity as? FragmentActivity)?.let { SettingsFragment.show(it) }
            else -> Logger.reportWarning(TAG, "No screen in this app for $navigateTo")
        }
    }

    /** The screen of [ComposeWrapperActivity] that shows [navigateTo]; null for the targets it has none for. */
    private fun composeWrapperType(navigateTo: NavigateTo): ComposeWrapperType? = when (navigateTo) {
        is NavigateToUser -> ComposeWrapperType.UserProfile(navigateTo.userEid)
        is NavigateToGroup -> ComposeWrapperType.GroupProfile(navigateTo.groupEid)
        is NavigateToProfileDetails -> ComposeWrapperType.UserProfileDetails(navigateTo.userEid)
        is NavigateToUpdate -> ComposeWrapperType.UpdateDetail(navigateTo.updateEid)
        is NavigateToNewsItem -> ComposeWrapperType.NewsDetail(navigateTo.posDeeplinkEid)
        is NavigateToEvent -> ComposeWrapperType.EventDetail(navigateTo.eventEid)
        is NavigateToPoll -> ComposeWrapperType.PollDetail(navigateTo.pollEid)
        is NavigateToCommentThread -> ComposeWrapperType.CommentsThread(navigateTo.commentEid, navigateTo.postEid)
        is NavigateToStreamChat ->
            ComposeWrapperType.StreamChatThread(navigateTo.channelId, navigateTo.messageId, navigateTo.parentMessageId)
        is NavigateToStreamChatThreadByUsers -> ComposeWrapperType.StreamChatThreadByUsers(navigateTo.users, navigateTo.isGroupChat)
        is NavigateToConversation ->
            if (navigateTo.isStreamChatEnabled) ComposeWrapperType.StreamChatThreadByUsers(navigateTo.recipientEids) else null
        is NavigateToStreamDirectChannelInfo -> ComposeWrapperType.StreamDirectChannelInfo(navigateTo.channelId)
        is NavigateToStreamPinnedMessages -> ComposeWrapperType.StreamPinnedMessages(navigateTo.channelId)
        is NavigateToStreamMediaBrowser -> ComposeWrapperType.StreamMediaBrowser(navigateTo.channelId)
        is NavigateToStreamFileBrowser -> ComposeWrapperType.StreamFileBrowser(navigateTo.channelId)
        is NavigateToUpdateComposer ->
            ComposeWrapperType.UpdateComposer(navigateTo.updateEid, navigateTo.recipientEid, navigateTo.isRecipientNonChangeable)
        is NavigateToNewsComposer ->
            ComposeWrapperType.NewsComposer(navigateTo.newsEid, navigateTo.recipientEid, navigateTo.isRecipientNonChangeable)
        is NavigateToPollComposer ->
            ComposeWrapperType.PollComposer(navigateTo.pollEid, navigateTo.recipientEid, navigateTo.isRecipientNonChangeable)
        is NavigateToEventComposer -> ComposeWrapperType.EventComposer(
            navigateTo.eventEid, navigateTo.recipientEid, navigateTo.isRecipientNonChangeable, navigateTo.type,
        )
        else -> null
    }

    /**
     * Shows the main screen's tab [route]: first back to the main screen if a full-screen
     * destination is on top, then the tab, keeping one copy of each tab with its state.
     */
    fun navigateMainRoute(
        route: MainRoute,
        rootNavController: RootNavController,
        bottomBarNavController: BottomBarNavController,
    ) {
        // inclusive = false keeps the main screen itself and pops only the full-screen
        // destinations above it. When the main screen is already on top, nothing is popped.
        rootNavController.controller.popBackStack<MainRootRoute>(inclusive = false)
        // Tabs live on the bottom bar's own controller, separate from the root controller popped
        // above.
        val controller = bottomBarNavController.controller
        // The builder below lets each tab keep one copy with its own back stack.
        controller.navigate(route) {
            // Popping to the start tab with saveState stores the stack of the tab being left.
            // Example: leaving a tab two screens deep for another tab saves both screens.
            popUpTo(controller.graph.findStartDestination().id) { saveState = true }
            // Choosing the tab already on top does not push a second copy of it.
            launchSingleTop = true
            restoreState = true
        }
    }

    /**
     * Where a compose option leads: the composer of its kind, with [currentNetworkOrUserEid] as the
     * recipient when given ([isCurrentUserId]: the recipient is fixed). Null when the option has no
     * composer here.
     */
    fun getComposeOptionNavigateTo(
        composeOption: ComposeOption,
        currentNetworkOrUserEid: String? = null,
        isCurrentUserId: Boolean = false,
    ): NavigateTo? = when (composeOption) {
        // The recipient and the fixed-recipient flag pass unchanged to every composer; an absent
        // recipient stays null.
        ComposeOption.ComposeUpdate -> NavigateToUpdateComposer(
            recipientEid = currentNetworkOrUserEid,
            isRecipientNonChangeable = isCurrentUserId,
        )
        // Built like the update composer, with the same recipient and flag.
        ComposeOption.ComposeNews -> NavigateToNewsComposer(
            recipientEid = currentNetworkOrUserEid,
            isRecipientNonChangeable = isCurrentUserId,
        )
        // Built like the update composer, with the same recipient and flag.
        ComposeOption.ComposePoll -> NavigateToPollComposer(
            recipientEid = currentNetworkOrUserEid,
            isRecipientNonChangeable = isCurrentUserId,
        )
        // Compose options always open the event composer as a public event; a caller cannot choose
        // another type here.
        ComposeOption.ComposePublicEvent -> NavigateToEventComposer(
            recipientEid = currentNetworkOrUserEid,
            isRecipientNonChangeable = isCurrentUserId,
            type = ComposeEventState.ComposerEventType.PUBLIC_EVENT,
        )
        // Private messages have no composer here; null tells the caller there is nothing to open.
        ComposeOption.ComposePrivateMessage -> null
    }

    /** The details screen of a feed message, by its type; null for types without one. */
    fun getDetailsScreenNavigateTo(message: Message): NavigateTo? = when (message.type) {
        // Each target carries only the message eid; the details screen itself fetches whatever
        // else it shows.
        MessageModel.Type.UPDATE -> NavigateToUpdate(message.eid)
        // Built like the update target, but NavigateToNewsItem carries the eid as its deep-link
        // id.
        MessageModel.Type.NEWS -> NavigateToNewsItem(message.eid)
        // Built like the update target, with the message eid as the event id.
        MessageModel.Type.EVENT -> NavigateToEvent(message.eid)
        // Built like the update target, with the message eid as the poll id; any other message
        // type gets null.
        MessageModel.Type.POLL -> NavigateToPoll(message.eid)
        else -> null
    }

    /** Opens [url] in the browser (or the app registered for it). */
    fun openUrl(activity: Context, url: String) {
        // The string is parsed without any check, so a malformed address only fails when no app
        // accepts the intent.
        activity.startActivityOrInform(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Shows the image at [index] of [attachments] full screen, in the image viewer the device has;
     * [typeString] is the kind of message they belong to.
     */
    fun navigateToFullScreenImageActivity(
        context: Context,
        index: Int,
        attachments: List<AttachmentUiModel.Image>,
        typeString: MessageModel.Type,
    ) {
        // An index outside the list does nothing instead of throwing; with 3 images, index 3 gives
        // null and returns.
        val image = attachments.getOrNull(index) ?: return
        // The attachment's own MIME type goes with the image, so the viewer app is chosen by it
        // when it is set.
        openImage(context, image.url, image.mimeType, index, attachments.size, typeString)
    }

    /** Shows the image at [index] of the image addresses [urls] full screen. */
    @JvmName("navigateToFullScreenImageActivityByUrl")
    fun navigateToFullScreenImageActivity(
        context: Context,
        index: Int,
        urls: List<String>,
        typeString: MessageModel.Type,
    ) {
        val url = urls.getOrNull(index) ?: return
        // A bare address has no MIME type, so openImage falls back to the image wildcard.
        openImage(context, url, null, index, urls.size, typeString)
    }

    /**
     * The one place where all image requests of this object start a viewer; index and count are
     * used only for the log line.
     */
    private fun openImage(context: Context, url: String, mimeType: String?, index: Int, count: Int, type: MessageModel.Type?) {
        // The position is logged 1-based: index 0 of 3 images logs "Open image 1 of 3".
        Logger.debug(TAG, "Open image ${index + 1} of $count of a ${type?.type}")
        context.startActivityOrInform(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), mimeType ?: "image/*"))
    }

    /**
     * Downloads the file of [preview] into the app's cache and opens it, through the app's file provider, in the
     * app the device has for its type; says so when the download fails.
     */
    private fun openFilePreview(context: Context, preview: NavigateToFilePreview) {
        // The download is tied to the activity's lifecycleScope and is cancelled with it; a
        // context whose activity is not a LifecycleOwner opens nothing.
        val scope = (context.activity as? LifecycleOwner)?.lifecycleScope ?: return
        // The coroutine starts on lifecycleScope's main dispatcher, so the intent and the toast
        // below run on the main thread.
        scope.launch {
            // runCatching also catches CancellationException; onFailure rethrows it, so leaving
            // the screen cancels quietly instead of showing the download error.
            runCatching {
                withContext(Dispatchers.IO) { VallelixApplication.getAppComponent().fileHelper.downloadFile(preview.url, preview.fileName) }
            }.onSuccess { file ->
                context.startActivityOrInform(
                    Intent(Intent.ACTION_VIEW)
                        .setDataAndType(FileProvider.getUriForFile(context, CaptureImageIntentHolder.authority(context), file), preview.mimeType ?: "*/*")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                )
            }.onFailure { e ->
                if (e is CancellationException) throw e
                // Any other failure is logged with the file name and the exception, and the user
                // sees a short error toast.
                Logger.reportWarning(TAG, "Download of ${preview.fileName} failed: $e")
                // Any other failure also shows the user a short download-failed toast.
                Toast.makeText(context, R.string.ERROR_DOWNLOAD_FAILED, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** Plays [video] in the video player the device has. */
    fun navigateToVideoPlayerActivity(context: Context, video: AttachmentUiModel.Video) {
        // Uses the same stream-first choice as a NavigateToVideoPlayer request.
        playVideo(context, video.hls, video.url)
    }

    /** The stream ([hls]) when there is one, else the file at [url]. */
    private fun playVideo(context: Context, hls: String?, url: String?) {
        // The stream is preferred: with hls "a.m3u8" and url "b.mp4", a.m3u8 plays. With both null
        // nothing opens.
        val videoUrl = hls ?: url ?: return
        context.startActivityOrInform(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(videoUrl), "video/*"))
    }

    /** The list of who reacted to [reactable]: there is no such screen in this app; logged. */
    fun navigateToReactionsActivity(context: Context, reactable: Reactable) {
        // Only logs a warning naming the item and the context's class; the user sees no screen.
        Logger.reportWarning(TAG, "No reactions list screen in this app for ${reactable.eid} (${context.javaClass.simpleName})")
    }

    /** Who read [news]: there is no readers list screen in this app; logged. */
    fun navigateToNewsReadersScreen(context: Context, news: NewsTileUiModel) {
        // Only logs a warning naming the news item; no screen opens.
        Logger.reportWarning(TAG, "No readers list screen in this app for ${news.eid} (${context.javaClass.simpleName})")
    }

    /** Who acknowledged [news]: there is no acknowledgers list screen in this app; logged. */
    fun navigateToNewsAcknowledgersScreen(context: Context, news: NewsTileUiModel) {
        // Only logs a warning naming the news item; no screen opens.
        Logger.reportWarning(TAG, "No acknowledgers list screen in this app for ${news.eid} (${context.javaClass.simpleName})")
    }

    /** Who is invited to [event]: there is no audience list screen in this app; logged. */
    fun navigateToAudienceScreen(context: Context, event: EventTileUiModel) {
        // Only logs a warning naming the event; no screen opens.
        Logger.reportWarning(TAG, "No audience list screen in this app for ${event.eid} (${context.javaClass.simpleName})")
    }

    /** The search in the folder [folderEid]: there is no files search screen in this app; logged. */
    fun navigateToFilesSearchScreen(context: Context, folderEid: String) {
        // Only logs a warning naming the folder; no screen opens.
        Logger.reportWarning(TAG, "No files search screen in this app for $folderEid (${context.javaClass.simpleName})")
    }

    /**
     * Hands [observer] each result that the screen opened from the current destination leaves in
     * this destination's saved state under [fromScreenId] (see
     * NavController.previousBackStackEntry.savedStateHandle); each result is delivered once.
     */
    @Composable
    fun <T> OnNavResult(
        navController: NavController,
        fromScreenId: String,
        observer: (T) -> Unit,
    ) {
        // Holding the latest observer lets the effect keep a single registration while callers
        // pass a new lambda on each recomposition.
        val currentObserver = rememberUpdatedState(observer)
        // Without a current back-stack entry nothing is registered during this composition.
        val entry = navController.currentBackStackEntry ?: return
        // Keyed on the entry and the key, so a new destination or key removes the old observer and
        // adds a new one.
        DisposableEffect(entry, fromScreenId) {
            // Checks on ON_RESUME, which this destination reaches again when the screen above it
            // is popped after leaving its result.
            val lifecycleObserver = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME && entry.savedStateHandle.contains(fromScreenId)) {
                    // Removing the value before the callback ensures a later resume does not
                    // deliver it again. A stored null is removed but never delivered.
                    val result = entry.savedStateHandle.remove<T>(fromScreenId)
                    if (result != null) currentObserver.value(result)
                }
            }
            // A lifecycle that is already resumed gives a new observer the catch-up events up to
            // its state, including ON_RESUME. A result left before this composition is therefore
            // picked up at once.
            entry.lifecycle.addObserver(lifecycleObserver)
            // Unregistering on dispose stops a disposed composition from taking results meant for
            // a later one.
            onDispose { entry.lifecycle.removeObserver(lifecycleObserver) }
        }
    }
}
