/*
 * Runs a markdown editor that composes a new update message or edits an existing one, keeping the
 * draft itself in ComposeMessageViewModel. onCreate resolves the message and recipient ids from
 * saved state and intent extras, wires the editor, attachment lists, mention list and recipient
 * row, then calls viewModel.init and observes ComposeState. Every state delivered to onChanged
 * redraws the send button, text, recipient, suggestions, embed and attachments. Input flows back
 * to the view model through bodyTextWatcher, the picker results in onActivityResult, and the send
 * button. The watcher is detached whenever the activity rewrites the text itself, so those edits
 * are not echoed back as user changes.
 */
package com.vallelix.feature.compose.message.markdown

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vallelix.api.GlideApp
import com.vallelix.controller.adapter.DelegatableAdapter
import com.vallelix.controller.adapter.UserListAdapter
import com.vallelix.controller.adapter.delegates.HorizontalComposeAttachmentDelegate
import com.vallelix.controller.adapter.delegates.HorizontalComposeVideoAttachmentDelegate
import com.vallelix.controller.adapter.delegates.UserAdapterDelegate
import com.vallelix.controller.adapter.delegates.VerticalComposeAttachmentDelegate
import com.vallelix.controller.adapter.delegates.renderers.EmbedUrlRenderer
import com.vallelix.error.ErrorHandler
import com.vallelix.extensions.getColorCompat
import com.vallelix.extensions.ViewUtils
import com.vallelix.feature.compose.message.ComposeMessageViewModel
import com.vallelix.feature.compose.message.ComposeState
import com.vallelix.feature.compose.message.RecipientUiModel
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.RecipientModel
import com.vallelix.ui.CommonDiffUtilCallback
import com.vallelix.ui.activities.SelectRecipientActivity
import com.vallelix.ui.models.UserUiModel
import com.vallelix.ui.view.markdown.controls.MarkdownEditorEvent
import com.vallelix.ui.view.markdown.OrderedListItemSpan
import com.vallelix.util.FileUtils
import com.vallelix.util.Logger
import com.vallelix.util.NetworkColors
import com.vallelix.util.PermissionUtil
import com.vallelix.util.TypefaceUtils
import com.vallelix.util.UiUtils
import com.vallelix.util.extraInternal
import com.vallelix.util.unsafeLazy
import com.vallelix.util.helper.CaptureImageIntentHolder
import com.vallelix.util.helper.SimpleTextWatcher

import dagger.android.AndroidInjection

import io.noties.markwon.Markwon

import javax.inject.Inject

import nl.vallelix.g4sforyou.R
import nl.vallelix.vallelix.databinding.ActivityComposeMarkdownUpdateBinding

/**
 * Passes itself to observeUiState, so onChanged is the single entry point through which view model
 * state reaches the views.
 */
class MarkDownComposerActivity : AppCompatActivity(), Observer<ComposeState> {

    /**
     * Filled by AndroidInjection.inject at the start of onCreate and used there to build the view
     * model.
     */
    @Inject
    lateinit var viewModelProviderFactory: ViewModelProvider.Factory

    /**
     * Handed to the editor in initEditor, which uses it to render markdown.
     */
    @Inject
    lateinit var markwon: Markwon

    private lateinit var binding: ActivityComposeMarkdownUpdateBinding
    private lateinit var viewModel: ComposeMessageViewModel

    /**
     * True only when the launch intent carries MESSAGE_EID. It selects the recipient colors,
     * blocks changing the recipient, affects the attachment menu, and is passed to init and
     * sendMessage.
     */
    private var isEditing = false

    /** Whether or not the recipient is selected by the user.  */
    private var isRecipientSelected = false

    /**
     * Resolved in onCreate, replaced by the recipient picker result and by each state's recipient,
     * and written to saved state so it survives recreation.
     */
    private lateinit var recipientEid: String

    /**
     * When this activity is used for composing new content it identifies the message being created. This id will be
     * a temporary value assigned to new messages.
     *
     * When this activity is for editing it identifies the message being edited.
     */
    private lateinit var messageEid: String

    /**
     * Read from the launch intent on first access; both factory methods always put MESSAGE_TYPE
     * and NETWORK_EID.
     */
    private val messageType: String by unsafeLazy { extraInternal("MESSAGE_TYPE", String::class.java) }
    private val networkEid: String by unsafeLazy { extraInternal("NETWORK_EID", String::class.java) }
    /**
     * Neither factory method sets this extra, so it may be null. When present it overrides the
     * recipient name coming from state in renderRecipient.
     */
    private val recipientName: String? by unsafeLazy { extraInternal("RECIPIENT_NAME", String::class.java) }
    /**
     * Only newUpdateIntent puts this extra. For edit intents it is never read, because
     * initRecipientsUi checks !isEditing first and the && short-circuits.
     */
    private val isRecipientUpdateAllowed: Boolean by unsafeLazy { extraInternal("RECIPIENT_ALLOW_CHANGE", Boolean::class.javaObjectType) }

    /**
     * Parsed from messageType in onCreate and passed to every view model call that needs the
     * message type.
     */
    private lateinit var messageModelType: MessageModel.Type

    private lateinit var embedRenderer: EmbedUrlRenderer

    /**
     * Pixel height of one suggestion row, used to cap the mentions list at two and a half rows.
     */
    private val mentionsRowSize: Int by unsafeLazy { resources.getDimensionPixelSize(R.dimen.row_item_of_compact_list_height) }
    /**
     * Each adapter gets its delegates in initMentionsUi or initAttachmentsUi and its items from
     * the render methods.
     */
    private val mentionsAdapter: DelegatableAdapter = DelegatableAdapter()
    private val imagesAdapter: DelegatableAdapter = DelegatableAdapter()
    private val videosAdapter: DelegatableAdapter = DelegatableAdapter()
    private val filesAdapter: DelegatableAdapter = DelegatableAdapter()
    /**
     * Kept as a field because renderUserSuggestions swaps its click listener on every state, so
     * the listener always holds the latest mention range.
     */
    private val userAdapterDelegate = UserAdapterDelegate(UserListAdapter.ItemType.MENTIONS)

    /**
     * Holds the destination file of a pending camera capture. It is saved and restored with the
     * instance state so a result arriving after recreation can still find the file, and it is
     * cleared when the capture is cancelled.
     */
    private val captureIntentHolder = CaptureImageIntentHolder()

    private val bodyTextWatcher = object : SimpleTextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Passes the change position and inserted length so the view model can detect a
            // mention being typed at that point.
            viewModel.checkMentions(networkEid, messageEid, s, start, count)
        }

        override fun afterTextChanged(s: Editable) {
            // Reports the whole body after each edit; programmatic edits avoid this by detaching
            // the watcher.
            viewModel.bodyChanged(networkEid, messageEid, s, messageModelType, true)
        }
    }

    private val menuCallBack = PopupMenu.OnMenuItemClickListener { item ->
        when (item?.itemId) {
            R.id.action_take_photo -> {
                // When this returns false no capture starts here; onRequestPermissionsResult
                // starts it for request code 201 once the permission is granted.
                if (PermissionUtil.ensureCameraPermission(this)) {
                    // Request code 301 routes the result to the camera branch of onActivityResult.
                    startActivityForResult(captureIntentHolder.createCaptureIntent(this), 301)
                }
                return@OnMenuItemClickListener true
            }
            R.id.action_add_image -> {
                FileUtils.dispatchChooseImageIntentWithResult(this)
                return@OnMenuItemClickListener true
            }
        }
        // Any other item is reported as unhandled.
        return@OnMenuItemClickListener false
    }

    /**
     * Reverses what formatImageButton and text selection do: hides the formatting toolbar and
     * brings back the action buttons.
     */
    private val onCancel = {
        binding.markdownToolbar.visibility = View.GONE
        binding.bottomActionButtonsLinearLayoutInner.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before the factory is used to build the view model below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        binding = ActivityComposeMarkdownUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The provider is scoped to this activity, so the same view model and draft survive
        // configuration changes.
        viewModel = ViewModelProvider(this, viewModelProviderFactory).get(ComposeMessageViewModel::class.java)

        // Saved state wins, so a recipient chosen before recreation is kept. When neither source
        // has an id, the network id is used.
        recipientEid = savedInstanceState?.getString(STATE_RECIPIENT_EID)
            ?: intent.extras?.getString("RECIPIENT_EID")
                    ?: networkEid

        // Edit mode comes only from the intent, never from saved state.
        isEditing = intent.hasExtra("MESSAGE_EID")

        // For a new message the temporary id is "new_" followed by the current milliseconds. It is
        // saved in onSaveInstanceState and read back here, so recreation keeps the same draft id
        // instead of making a new one.
        messageEid = intent.extras?.getString("MESSAGE_EID")
            ?: savedInstanceState?.getString(STATE_MESSAGE_EID)
                    ?: "new_${System.currentTimeMillis()}"

        // A fresh start begins with no selected recipient; init receives the negation of this
        // flag.
        isRecipientSelected = savedInstanceState?.getBoolean(STATE_IS_RECIPIENT_SELECTED) ?: false

        messageModelType = MessageModel.Type.fromLegacy(messageType)

        embedRenderer = EmbedUrlRenderer(binding.urlEmbedRelativeLayout, binding.urlEmbedRelativeLayout.findViewById<ViewGroup>(R.id.message_embed_layout) as ViewGroup)

        initEditor()
        initAttachmentsUi()
        initMentionsUi()
        initRecipientsUi(isEditing)
        initEditorPanel()

        binding.sendImageButton.setOnClickListener {
            // The editor returns its content as markdown text, which is what gets sent.
            val content = binding.contentEditText.getMD()

            Logger.debug("markdown_fetched", content)

            viewModel.sendMessage(
                networkEid,
                messageEid,
                content,
                isEditing,
                true
            )
        }

        binding.mentionImageButton.setOnClickListener { startMention() }
        // Added only after viewModel is assigned, because both watcher callbacks call into it.
        binding.contentEditText.addTextChangedListener(bodyTextWatcher)

        // Always inits
        viewModel.init(
            networkEid,
            messageEid,
            messageModelType,
            recipientEid,
            null,
            null,
            isEditing,
            !isRecipientSelected,
            true
        )

        // Observation starts after init so the first state reflects the ids resolved above.
        viewModel.observeUiState(this, this)

        // Only a recreated activity has a pending capture file to restore.
        if (savedInstanceState != null) {
            captureIntentHolder.restoreState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_MESSAGE_EID, messageEid)
        outState.putString(STATE_RECIPIENT_EID, recipientEid)
        outState.putBoolean(STATE_IS_RECIPIENT_SELECTED, isRecipientSelected)
        captureIntentHolder.saveState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-OK result ends here; only a cancelled camera capture also drops its pending
        // file.
        if (resultCode != RESULT_OK) {
            if (requestCode == 301) {
                captureIntentHolder.clear()
            }
            return
        }
        when (requestCode) {
            // The picker branches forward the returned content URI as a string with a type label:
            // 403 is "image", 405 is "video" and 401 is "file".
            403 -> {
                data?.data?.let {
                    viewModel.uploadFile(it.toString(), networkEid, messageEid, "image")
                }
            }
            405 -> {
                data?.data?.let {
                    viewModel.uploadFile(it.toString(), networkEid, messageEid, "video")
                }
            }
            401 -> {
                data?.data?.let {
                    viewModel.uploadFile(it.toString(), networkEid, messageEid, "file")
                }
            }
            301 -> {
                // Returns silently when no destination file is held, for example after it was
                // cleared.
                val imageUri = captureIntentHolder.destinationFile ?: return
                val image = Uri.fromFile(imageUri).toString()
                viewModel.uploadFile(image, networkEid, messageEid, "image")
            }
            501 -> {
                // 501 is the SelectRecipientActivity result. The chosen recipient is stored
                // locally and in the view model, always with type GROUP.
                val recipientEid = data?.getStringExtra("RECIPIENT_EID") ?: return
                this.recipientEid = recipientEid
                this.viewModel.setRecipient(networkEid, messageEid, messageModelType, this.recipientEid, RecipientModel.Type.GROUP, data.getStringExtra("RECIPIENT_NAME"), false)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Starts the camera after the runtime permission answer, since the menu action could not
        // do so without permission.
        if (requestCode == 201) {
            if (PermissionUtil.hasCameraPermission(this)) {
                PermissionUtil.showMessagePermissionGranted()
                startActivityForResult(captureIntentHolder.createCaptureIntent(this), 301)
            } else {
                PermissionUtil.showMessagePermissionDenied()
            }
        }
    }

    override fun onBackPressed() {
        // An enabled send button means the state is CAN_SEND, which is treated as unsent changes
        // worth confirming. Otherwise the activity closes at once.
        if (binding.sendImageButton.isEnabled) {
            AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                    .setTitle(R.string.COMPOSE_MESSAGE_DISCARD_TITLE)
                    .setMessage(R.string.COMPOSE_MESSAGE_DISCARD_CONFIRMATION)
                    .setNegativeButton(R.string.DISCARD_BUTTON) { _, _ ->
                        viewModel.discardChanges(messageEid)
                        // The draft is discarded before the activity closes; the continue button
                        // only dismisses the dialog.
                        super.onBackPressed()
                    }
                    .setPositiveButton(R.string.COMPOSE_MESSAGE_CONTINUE_BUTTON, null)
                    .create()
                    .show()
        } else {
            super.onBackPressed()
        }
    }

    private fun initRecipientsUi(isEditing: Boolean) {
        binding.recipientIconTextView.typeface = TypefaceUtils.getTypefaceAwesome(this)

        // Edit mode uses fixed muted colors, and a new message uses the network toolbar color.
        val primaryColor: Int = if (isEditing) {
            getColorCompat(this, R.color.blue_40)
        } else {
            NetworkColors.getInstance().getToolbarBgColor()
        }

        binding.recipientIconTextView.setTextColor(primaryColor)
        binding.recipientTextView.setTextColor(primaryColor)

        val secondaryColor: Int = if (isEditing) {
            getColorCompat(this, R.color.silver_chalice_40)
        } else {
            getColorCompat(this, R.color.message_secondary_text_color)
        }
        binding.composeToTextView.setTextColor(secondaryColor)

        // The recipient can only be changed for a new message, and only when the intent allowed
        // it.
        if (!isEditing && isRecipientUpdateAllowed) {
            binding.recipientLinearLayout.setOnClickListener {
                onSelectRecipientClick()
            }
        }

        // A name from the intent is shown immediately, before any state arrives.
        recipientName?.let { binding.recipientTextView.text = it }
    }

    private fun initEditor() {
        binding.contentEditText.setMarkwon(markwon)
        // Selecting text swaps the action buttons for the formatting toolbar, just as the format
        // button does.
        binding.contentEditText.setMarkdownEditorEventListener { event ->
            if (event == MarkdownEditorEvent.OnTextSelected) {
                ViewUtils.setVisible(binding.markdownToolbar, true)
                ViewUtils.setVisible(binding.bottomActionButtonsLinearLayoutInner, false)
            }
        }
    }

    private fun initEditorPanel() {
        binding.markdownToolbar.setOnCancelListener(onCancel)
        // Links the toolbar to the editor so toolbar actions apply styles to the text.
        binding.contentEditText.setStylesBar(binding.markdownToolbar)

        binding.formatImageButton.setOnClickListener {
            binding.markdownToolbar.visibility = View.VISIBLE
            binding.bottomActionButtonsLinearLayoutInner.visibility = View.GONE
        }

        binding.videoImageButton.setOnClickListener {
            FileUtils.dispatchChooseVideoIntentWithResult(this)
        }

        binding.attachmentImageButton.setOnClickListener {
            FileUtils.dispatchChooseFileIntentWithResult(this)
        }
    }

    private fun initMentionsUi() {
        mentionsAdapter.addDelegate(userAdapterDelegate)

        // The list's height is set explicitly in renderUserSuggestions, so its content does not
        // change its size.
        binding.mentionsRecyclerView.setHasFixedSize(true)
        binding.mentionsRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.mentionsRecyclerView.isNestedScrollingEnabled = false
        binding.mentionsRecyclerView.adapter = mentionsAdapter
    }

    private fun initAttachmentsUi() {
        binding.imagesRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.videosRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.filesRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        imagesAdapter.addDelegate(HorizontalComposeAttachmentDelegate {
            viewModel.deleteAttachment(networkEid, messageEid, it)
        })

        videosAdapter.addDelegate(HorizontalComposeVideoAttachmentDelegate {
            viewModel.deleteAttachment(networkEid, messageEid, it)
        })

        filesAdapter.addDelegate(VerticalComposeAttachmentDelegate {
            viewModel.deleteAttachment(networkEid, messageEid, it)
        })

        binding.imagesRecyclerView.adapter = imagesAdapter
        binding.videosRecyclerView.adapter = videosAdapter
        binding.filesRecyclerView.adapter = filesAdapter
    }

    private fun initAttachmentsPopupMenu(composeState: ComposeState) {
        // The first match wins, so a state with both a video and an image gets the video menu. The
        // update-specific menu applies only to new UPDATE messages without attachments.
        val menu = when {
            composeState.hasVideoAttachment -> R.menu.menu_attachments_message_has_video
            composeState.hasImageAttachment -> R.menu.menu_attachments_message_has_image
            !isEditing && messageType == MessageModel.Type.UPDATE.type -> R.menu.menu_attachments_image_message_update

            else -> R.menu.menu_attachments_message
        }

        // Rebuilt on every attachments render so the menu follows the current attachments.
        UiUtils.createPopupMenu(this, menu, binding.attachImageButton, menuCallBack)
    }

    private fun renderSendButton(composeState: ComposeState) {
        // Only CAN_SEND enables the button and gives it the network color; every other status
        // shows it grey and disabled.
        val editable = composeState.status == ComposeState.Status.CAN_SEND

        binding.sendImageButton.isEnabled = editable

        val color = if (editable) NetworkColors.getInstance().getToolbarBgColor() else getColorCompat(this, R.color.grey)
        binding.sendImageButton.setColorFilter(color, PorterDuff.Mode.SRC_IN)

        // While SENDING, a progress indicator replaces the button.
        val sending = composeState.status == ComposeState.Status.SENDING
        ViewUtils.setVisible(binding.sendImageButton, !sending)
        ViewUtils.setVisible(binding.sendingProgress, sending)
    }

    private fun renderMessageText(composeState: ComposeState) {
        // Returns early when the state yields no message text.
        val message: CharSequence = composeState.message.get(composeState) ?: return

        val editable = binding.contentEditText.text

        // edit text should be initialized only once
        if (editable == null || editable.isEmpty()) {
            binding.contentEditText.removeTextChangedListener(bodyTextWatcher)
            // Measurement runs before the markdown is rendered into the editor.
            OrderedListItemSpan.measure(binding.contentEditText, message)
            binding.contentEditText.renderMarkdown(message)
            // Puts the cursor at the end of the loaded text.
            binding.contentEditText.setSelection(binding.contentEditText.text?.length ?: 0)
            binding.contentEditText.addTextChangedListener(bodyTextWatcher)
        }
    }

    private fun renderAttachments(composeState: ComposeState) {
        // Each diff compares the adapter's current items with the new list, so only changed rows
        // are updated.
        imagesAdapter.setItemsWithDiffs(
                composeState.images,
                CommonDiffUtilCallback(imagesAdapter.items, composeState.images)
        )
        videosAdapter.setItemsWithDiffs(
                composeState.videos,
                CommonDiffUtilCallback(videosAdapter.items, composeState.videos)
        )
        filesAdapter.setItemsWithDiffs(
                composeState.files,
                CommonDiffUtilCallback(filesAdapter.items, composeState.files)
        )

        // re-initialize popup menu
        initAttachmentsPopupMenu(composeState)

        // A toast appears whenever the state reports an upload failure value.
        if (composeState.uploadAttachmentFailed.get(composeState) != null) {
            Toast.makeText(this, R.string.ERROR_ATTACHING_FILE, Toast.LENGTH_SHORT).show()
        }
    }

    private fun renderEmbedUrl(composeState: ComposeState) {
        ViewUtils.setVisible(binding.urlEmbedPlaceholderImageView, composeState.showEmbedPlaceholder)
        ViewUtils.setVisible(binding.urlEmbedRelativeLayout, composeState.embedUrl != null)
        composeState.embedUrl?.let { url ->
            embedRenderer.render(url)
            // The remove listener is rebound on each render so it deletes the URL currently shown.
            binding.urlEmbedRemoveImageButton.setOnClickListener { viewModel.deleteUrlMeta(networkEid, messageEid, url) }
        }
    }

    private fun renderUserSuggestions(composeState: ComposeState) {
        ViewUtils.setVisible(binding.mentionsRecyclerView, composeState.isShowUserSuggestions)
        ViewUtils.setVisible(binding.bottomActionButtonsLinearLayout, composeState.isShowFooterLayout)

        val userSuggestions = composeState.userSuggestions
        // Null suggestions clear the list.
        mentionsAdapter.setItems(userSuggestions?.suggestions ?: emptyList())

        if (userSuggestions != null) {
            val layoutParams = binding.mentionsRecyclerView.layoutParams
            // More than two suggestions caps the height at 2.5 rows, so with 40-pixel rows it
            // becomes 100 pixels and the half row hints at scrolling. Otherwise the list wraps its
            // content.
            if (userSuggestions.suggestions.size > 2) {
                // show two full rows, and the half of the third one
                val rowsToShow = mentionsRowSize * 2.5
                layoutParams.height = rowsToShow.toInt()
            } else {
                // users are few to show, we are ok with wrap_content
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            binding.mentionsRecyclerView.layoutParams = layoutParams
            // The listener captures this state's mention range. Suggestions are cleared before the
            // picked user replaces that range.
            userAdapterDelegate.setListener {
                viewModel.clearUserSuggestions()
                updateMention(userSuggestions.start, userSuggestions.end, it)
            }
        }
    }

    private fun renderRecipient(data: RecipientUiModel?) {
        // The intent's recipient name takes priority over the state's name.
        binding.recipientTextView.text = recipientName ?: data?.name
        // An icon URI is preferred and loaded as a circle. Icon text is the fallback. When both
        // are null, the icon views are left as they were.
        if (data?.iconUri != null) {
            ViewUtils.setVisible(binding.recipientIconImageView, true)
            ViewUtils.setVisible(binding.recipientIconTextView, false)
            GlideApp.with(this).load(data.iconUri)
                    .placeholder(R.drawable.grey_circle)
                    .circleCrop()
                    .into(binding.recipientIconImageView)
        } else if (data?.iconText != null) {
            binding.recipientIconTextView.text = data.iconText
            ViewUtils.setVisible(binding.recipientIconImageView, false)
            ViewUtils.setVisible(binding.recipientIconTextView, true)
        }
    }

    override fun onChanged(state: ComposeState) {
        if (state != null) {
            // Every state redraws all parts of the screen; a state has no notion of which part
            // changed.
            renderSendButton(state)
            renderMessageText(state)
            renderRecipient(state.recipient)
            renderUserSuggestions(state)
            renderEmbedUrl(state)
            renderAttachments(state)
            // Syncing the id and the selected flag to the state's recipient means saved state
            // records the recipient the view model actually holds.
            state.recipient?.let { this.recipientEid = it.eid }
            if (state.recipient != null) {
                isRecipientSelected = true
            }
            // Send errors go to the shared error handler, and the screen stays open.
            state.sendError.get(state)?.let { ErrorHandler.handleError(this, it) }
            // On success the keyboard is hidden, RESULT_OK is set with an empty intent, and the
            // activity closes.
            if (state.sendingSucceed.get(state) != null) {
                UiUtils.hideSoftKeyboard(this)
                setResult(RESULT_OK, Intent())
                finish()
            }
        }
    }

    private fun onSelectRecipientClick() {
        // Uses request code 501, which onActivityResult handles as the recipient choice.
        startActivityForResult(SelectRecipientActivity.getStartIntent(this, networkEid, messageType), 501)
        overridePendingTransition(R.anim.activity_slide_in, R.anim.activity_slide_out)
    }

    private fun startMention() {
        // Selection offsets can be negative when the editor has no selection, so both are clamped
        // to 0.
        var selectionStart = binding.contentEditText.selectionStart
        selectionStart = selectionStart.coerceAtLeast(0)

        var selectionEnd = binding.contentEditText.selectionEnd
        selectionEnd = selectionEnd.coerceAtLeast(0)

        // Normalizes a backwards selection: start 8 and end 3 become start 3 and end 8.
        val start = selectionStart.coerceAtMost(selectionEnd)
        val end = selectionStart.coerceAtLeast(selectionEnd)

        val editable = binding.contentEditText.editableText
        // No mention marker is inserted when the selection touches a link.
        val links = editable.getSpans(selectionStart, selectionEnd, URLSpan::class.java)
        if (links.isNotEmpty()) {
            return
        }

        var startMention = "@"
        // A space is added unless the preceding character is a space, newline or tab. For example,
        // "hi" becomes "hi @", while "hi " becomes "hi @".
        if (start > 0) {
            // Insert a space before the mention
            val characterBefore = editable.subSequence(start - 1, start).toString()
            if (" " != characterBefore && "\n" != characterBefore && "\t" != characterBefore) {
                startMention = " $startMention"
            }
        }
        // The marker replaces the selected text, and the attached watcher then reports it to
        // checkMentions.
        editable.replace(start, end, startMention)
    }

    private fun updateMention(start: Int, end: Int, userUiModel: UserUiModel) {
        // Detached so inserting the mention span is not reported as typing; it is reattached on
        // both exit paths.
        binding.contentEditText.removeTextChangedListener(bodyTextWatcher)
        val editable = binding.contentEditText.text!!
        val links = editable.getSpans(start, end, URLSpan::class.java)
        if (links.isNotEmpty()) {
            binding.contentEditText.addTextChangedListener(bodyTextWatcher)
            return
        }

        val displayText = userUiModel.name
        // The mention links to the view model's network path followed by the user's eid.
        val url = viewModel.networkPath + userUiModel.eid

        binding.contentEditText.addMentionSpan(displayText, url, start, end)
        binding.contentEditText.addTextChangedListener(bodyTextWatcher)
    }

    companion object {
        const val STATE_MESSAGE_EID = "STATE_MESSAGE_EID"
        const val STATE_RECIPIENT_EID = "STATE_RECIPIENT_EID"
        const val STATE_IS_RECIPIENT_SELECTED = "STATE_IS_RECIPIENT_SELECTED"

        /**
         * No MESSAGE_EID is set, so the activity opens in create mode. A null recipientEid makes
         * onCreate fall back to the network id.
         */
        fun newUpdateIntent(context: Context, networkEid: String, recipientEid: String?, recipientAllowChange: Boolean = false) = baseIntent(context).apply {
            putExtra("NETWORK_EID", networkEid)
            putExtra("RECIPIENT_ALLOW_CHANGE", recipientAllowChange)
            putExtra("MESSAGE_TYPE", MessageModel.Type.UPDATE.type)
            putExtra("RECIPIENT_EID", recipientEid)
        }

        /**
         * MESSAGE_EID switches the activity to edit mode. With no RECIPIENT_EID the recipient
         * starts as the network id until a state supplies the real one.
         */
        fun editUpdateIntent(context: Context, networkEid: String, messageEid: String) = baseIntent(context).apply {
            putExtra("NETWORK_EID", networkEid)
            putExtra("MESSAGE_TYPE", MessageModel.Type.UPDATE.type)
            putExtra("MESSAGE_EID", messageEid)
        }

        private fun baseIntent(context: Context) = Intent(context, MarkDownComposerActivity::class.java)
    }
}
