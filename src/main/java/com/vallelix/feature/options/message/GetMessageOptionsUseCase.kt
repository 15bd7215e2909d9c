/*
 * Builds the options-menu entries for one message from its stored permissions. execute first makes
 * sure the message is stored, loading it by network and eid when absent, then follows the stored
 * message. Each emission goes through getOptionTypes, is filtered by ordinal against
 * ignoringOptions and is mapped by toOption to a MessageOption with its text, icon and terminal
 * flag. Null emissions are skipped, so the flow stays silent until the message exists.
 */
package com.vallelix.feature.options.message

import android.content.Context
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.OptionType
import com.vallelix.storage.repository.MessageRepository
import com.vallelix.usecase.LoadMessageUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import nl.vallelix.g4sforyou.R

/**
 * The options the active user has on a message, from what the stored message allows
 * ([MessageModel.permissions]); a message not stored yet is loaded first.
 */
class GetMessageOptionsUseCase(
    private val context: Context,
    private val messageRepository: MessageRepository,
    private val loadMessageUseCase: LoadMessageUseCase,
) {

    /** The options of [messageEid] without those whose OptionType ordinal is in [ignoringOptions]; again after each change. */
    fun execute(messageEid: String, networkId: String, ignoringOptions: IntArray): Flow<List<MessageOption>> = flow {
        // Only the first stored value is checked; if it is missing, one load is run before
        // observing starts.
        if (messageRepository.getMessageByEidFlow(messageEid).first().toNullable() == null) {
            loadMessageUseCase.execute(networkId, messageEid)
        }
        // This second subscription sees the loaded message and every later change. Passing
        // OptionType.PIN.ordinal in ignoringOptions, for example, removes PIN from every emitted
        // list.
        emitAll(
            messageRepository.getMessageByEidFlow(messageEid)
                .mapNotNull { it.toNullable() }
                .map { message -> getOptionTypes(message).filter { it.ordinal !in ignoringOptions }.map { toOption(message, it) } }
        )
    }

    private fun getOptionTypes(message: MessageModel): List<OptionType> {
        // Permissions are one comma-separated string, and the entries are trimmed, so "edit, pin"
        // yields "edit" and "pin". Matching is exact and case-sensitive.
        val permissions = message.permissions.split(",").map { it.trim() }
        // The menu order is fixed as edit, pin, unpin, delete, whatever order the permission
        // string uses.
        return buildList {
            if (MessageModel.MessagePermission.EDIT.permission in permissions) add(OptionType.EDIT)
            if (PERMISSION_PIN in permissions) add(OptionType.PIN)
            if (PERMISSION_UNPIN in permissions) add(OptionType.UNPIN)
            if (MessageModel.MessagePermission.DELETE.permission in permissions) add(OptionType.DELETE)
        }
    }

    /**
     * Any type other than EDIT, PIN and UNPIN falls through to the delete text and trash icon, and
     * only DELETE is marked terminal.
     */
    private fun toOption(message: MessageModel, type: OptionType): MessageOption = MessageOption(
        optionType = type,
        messageEid = message.eid,
        messageType = message.type,
        text = context.getString(
            when (type) {
                OptionType.EDIT -> R.string.MESSAGE_OPTION_EDIT
                OptionType.PIN -> R.string.MESSAGE_OPTION_PIN
                OptionType.UNPIN -> R.string.MESSAGE_OPTION_UNPIN
                else -> R.string.MESSAGE_OPTION_DELETE
            }
        ),
        iconResId = when (type) {
            OptionType.EDIT -> R.drawable.ic_edit
            // Pin and unpin share one icon.
            OptionType.PIN, OptionType.UNPIN -> R.drawable.ic_pin_02
            else -> R.drawable.ic_trash_01
        },
        isTerminalOption = type == OptionType.DELETE,
    )

    private companion object {
        /** The permission names of pinning a message and of taking a pin off. */
        const val PERMISSION_PIN = "pin"
        // These names are compared against the trimmed permission entries.
        const val PERMISSION_UNPIN = "unpin"
    }
}
