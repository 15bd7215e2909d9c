/*
 * Creates Stream chat channels tied to the currently active network and adds members to existing
 * channels, returning outcomes as Result values. createChannel takes the first value of the
 * active-network flow and decides between a group and a one-on-one channel. It gets the id from
 * generateChannelId and, for groups only, a title from generateGroupChannelName built from fetched
 * user names. The channel type is "bot" or "messaging", and createChannelExtraData attaches the
 * name, an empty image and the network eid as team. Exceptions raised while creating or adding are
 * turned into Result.Failure, except cancellation in createChannel.
 */
package com.vallelix.feature.stream.chat.channel

import com.vallelix.feature.stream.chat.usecase.GetUsersByIdsUseCase
import com.vallelix.feature.stream.chat.utils.error.StreamError
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.util.Logger
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Channel
import io.getstream.result.Error
import io.getstream.result.Result
import java.security.SecureRandom
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first

class DefaultStreamChannelManager(
    private val chatClient: ChatClient,
    private val networkRepository: NetworkRepositoryCo,
    private val getUsersByIdsUseCase: GetUsersByIdsUseCase,
    private val logger: Logger
) : StreamChannelManager {

    init {
        logger.setTag(DefaultStreamChannelManager::class.java.simpleName)
    }

    override suspend fun createChannel(
        selectedUserEids: Set<String>,
        currentUserEid: String,
        isGroupChat: Boolean,
        isBot: Boolean
    ): Result<Channel> {
        val network = networkRepository.getActiveNetworkFlow().first()
        // Two or more selected users force group mode even when isGroupChat is false; for example,
        // false with two eids gives true.
        val withGroupChat = isGroupChat || selectedUserEids.size > 1
        val channelId = generateChannelId(network.eid, withGroupChat)
        val result = try {
            // Only group channels get a name, and a failure to fetch users here is thrown inside
            // the try, so it comes back as a Result.Failure.
            val channelName = if (withGroupChat) {
                generateGroupChannelName(network.eid, selectedUserEids.toList())
            } else {
                ""
            }

            chatClient.createChannel(
                channelType = if (isBot) "bot" else "messaging",
                channelId = channelId,
                memberIds = (selectedUserEids + currentUserEid).toList(),
                extraData = createChannelExtraData(channelName, network.eid)
            ).await()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that coroutine cancellation still propagates instead of
            // becoming a Failure.
            throw e
        } catch (e: Exception) {
            Result.Failure(Error.GenericError(e.message ?: "Unknown error creating channel"))
        }
        return when (result) {
            is Result.Success -> Result.Success(result.value)
            is Result.Failure -> Result.Failure(result.value)
        }
    }

    override suspend fun addMembers(
        channelId: String,
        memberEids: Set<String>
    ): Result<Channel> {
        val result = try {
            chatClient.channel(channelId).addMembers(memberEids.toList()).await()
        } catch (e: Exception) {
            // ThrowableError keeps the original exception alongside its message.
            Result.Failure(
                Error.ThrowableError(e.message ?: "Unknown error adding members", e)
            )
        }
        return when (result) {
            is Result.Success -> Result.Success(result.value)
            is Result.Failure -> Result.Failure(result.value)
        }
    }

    internal fun generateChannelId(networkEid: String, isGroupChat: Boolean): String {
        // For group chats, generate a secure random ID to avoid collisions
        // For one-on-one chats, leave the ID empty
        val channelId = if (isGroupChat) {
            getSecureRandomId()
        } else {
            ""
        }
        logger.debug("Generated ${if (isGroupChat) "group" else "private"} chat ID: $channelId for network: $networkEid")
        return channelId
    }

    @Throws(StreamError.UserFetchError::class)
    private suspend fun generateGroupChannelName(
        networkEid: String,
        selectedUserEids: List<String>
    ): String {
        val users = getUsersByIdsUseCase.execute(networkEid, selectedUserEids)
        // Pick up to two random user names for the group chat title
        val fullChannelName = users.shuffled().take(minOf(2, users.size))
            .joinToString(", ") { it.name.fullName }
        // For example, a 240-character joined name is cut to its first 225 characters.
        val channelName = if (fullChannelName.length <= MAX_CHANNEL_NAME_LENGTH) {
            fullChannelName
        } else {
            fullChannelName.take(MAX_CHANNEL_NAME_LENGTH)
        }

        return channelName
    }

    internal fun getSecureRandomId(): String {
        val bytes = ByteArray(16)
        SecureRandom().nextBytes(bytes)
        // Each of the 16 bytes becomes two lowercase hex digits, giving 32 characters; masking
        // with 0xff turns a negative byte such as -1 into 255, printed as "ff".
        return bytes.joinToString("") { "%02x".format(it.toInt() and 0xff) }
    }

    /**
     * The image entry is always empty, and one-on-one channels receive the default empty name.
     */
    fun createChannelExtraData(channelName: String = "", networkEid: String): Map<String, Any> {
        return mapOf(
            EXTRA_DATA_NAME to channelName,
            EXTRA_DATA_IMAGE to "",
            EXTRA_DATA_TEAM to networkEid
        )
    }

    companion object {
        private const val MAX_CHANNEL_NAME_LENGTH = 225
        private const val EXTRA_DATA_NAME = "name"
        private const val EXTRA_DATA_IMAGE = "image"
        private const val EXTRA_DATA_TEAM = "team"
    }
}
