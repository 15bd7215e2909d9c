/*
 * Turns API responses into the app's domain models. toMessageModel picks one builder per message
 * kind. The builders share the helpers further down for permissions, restriction, reactions,
 * recipients, translation and attachments, so changing a helper changes every kind at once.
 * mapUserState has two overloads with one rule, one for full users and one for users embedded in
 * alerts. An unknown API string falls back to a default (UPDATE, UNKNOWN, USER, ACTIVE,
 * UNSPECIFIED), or is dropped (reaction counts), or becomes null (group type).
 */
package com.vallelix.module.data.model.domain

import java.util.Date
import com.vallelix.module.data.model.api.response.alerts.UserForAlertsResponse
import com.vallelix.module.data.model.api.response.GroupResponse
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.module.data.model.api.response.UserResponse

/** The state of [user]'s account, as [UserModel.userState] holds it. */
fun mapUserState(user: UserResponse): UserModel.UserState = when {
    // Deleted wins over whatever [userState] says. Otherwise the name is matched ignoring case:
    // deleted=false with userState="active" gives ACTIVE, and a null or unrecognised userState
    // also gives ACTIVE.
    user.deleted -> UserModel.UserState.DELETED
    else -> UserModel.UserState.entries.firstOrNull { it.name.equals(user.userState, ignoreCase = true) }
        ?: UserModel.UserState.ACTIVE
}

/** The state of a user who caused an alert, as for any user. */
fun mapUserState(user: UserForAlertsResponse): UserModel.UserState = when {
    // The same rule as the UserResponse overload; keep the two in step.
    user.deleted -> UserModel.UserState.DELETED
    else -> UserModel.UserState.entries.firstOrNull { it.name.equals(user.userState, ignoreCase = true) }
        ?: UserModel.UserState.ACTIVE
}

/**
 * The message as the app's screens use it, of the model its kind has: pages, comments, news,
 * events and polls their own; every other kind an [UpdateModel] of its type.
 */
fun MessageResponse.toMessageModel(): MessageModel {
    // Pages are checked before the type lookup, because MessageModel.Type has no page entry to
    // tell them apart by afterwards.
    if (messageType == PageModel.PAGE_MESSAGE_TYPE) return PageModel.fromLegacyMessage(this)
    // A null or unknown messageType becomes UPDATE and lands in the else branch. PRIVATE lands
    // there too, and the branch passes [type] on, so a private message stays PRIVATE inside its
    // UpdateModel.
    return when (val type = MessageModel.Type.fromLegacy(messageType)) {
        // Comments go to toCommentModel, which also takes [parentEid] and [numReplies] in place of
        // comment counts and recipients.
        MessageModel.Type.COMMENT -> toCommentModel()
        // Tasks skip the restriction, translation and reaction helpers. In toTaskModel a null
        // created date becomes Date(0), the epoch.
        MessageModel.Type.TASK -> toTaskModel()
        // News is the only kind here that carries acknowledgement: the message flag plus the
        // active user's own acknowledged state.
        MessageModel.Type.NEWS -> NewsModel(
            eid = eid,
            permissions = permissionsString(),
            title = title.orEmpty(),
            body = body.orEmpty(),
            mentions = MessageResponse.Mention.toDomain(mentions),
            restrictionState = restrictionState(),
            editedDate = edited,
            autoTranslation = autoTranslation(),
            headerImageUrl = headerBackgroundUrl,
            created = created,
            latest = latest,
            authorEid = author?.eid,
            authorName = author?.name,
            authorAvatarUrl = author?.avatarUrl,
            reactionCounts = reactionCountsByType(),
            reaction = userReaction(),
            numComments = numComments,
            recipients = recipientModels(),
            isAcknowledgeable = isAcknowledgeable,
            isAcknowledgedByUser = endUserMetadata.isAcknowledged,
            images = embedded?.images.orEmpty().map { it.toAttachmentFileModel() },
            files = embedded?.files.orEmpty().map { it.toAttachmentFileModel() },
            embedUrl = embedUrl,
        )
        // The event answer is matched against the EventResponse names ignoring case, so "attend"
        // and "ATTEND" both give ATTEND. Any other value, null included, gives UNSPECIFIED. A
        // missing location becomes "".
        MessageModel.Type.EVENT -> EventModel(
            eid = eid,
            permissions = permissionsString(),
            title = title.orEmpty(),
            body = body.orEmpty(),
            mentions = MessageResponse.Mention.toDomain(mentions),
            restrictionState = restrictionState(),
            editedDate = edited,
            autoTranslation = autoTranslation(),
            headerImageUrl = headerBackgroundUrl,
            created = created,
            latest = latest,
            authorEid = author?.eid,
            authorName = author?.name,
            authorAvatarUrl = author?.avatarUrl,
            reactionCounts = reactionCountsByType(),
            reaction = userReaction(),
            numComments = numComments,
            recipients = recipientModels(),
            startDate = startDate,
            endDate = endDate,
            isAllDay = isAllDay,
            location = location.orEmpty(),
            eventResponse = HasEventModel.EventResponse.entries
                .firstOrNull { it.name.equals(endUserMetadata.eventResponse, ignoreCase = true) }
                ?: HasEventModel.EventResponse.UNSPECIFIED,
            images = embedded?.images.orEmpty().map { it.toAttachmentFileModel() },
            files = embedded?.files.orEmpty().map { it.toAttachmentFileModel() },
            embedUrl = embedUrl,
        )
        // Each embedded answer becomes a PollModel.Answer with its vote count, and a missing
        // answer text becomes "". No header image is passed, unlike news and events.
        MessageModel.Type.POLL -> PollModel(
            eid = eid,
            permissions = permissionsString(),
            title = title.orEmpty(),
            body = body.orEmpty(),
            mentions = MessageResponse.Mention.toDomain(mentions),
            restrictionState = restrictionState(),
            editedDate = edited,
            autoTranslation = autoTranslation(),
            created = created,
            latest = latest,
            authorEid = author?.eid,
            authorName = author?.name,
            authorAvatarUrl = author?.avatarUrl,
            reactionCounts = reactionCountsByType(),
            reaction = userReaction(),
            numComments = numComments,
            recipients = recipientModels(),
            answers = embedded?.answers.orEmpty().map { PollModel.Answer(it.eid, it.answer.orEmpty(), it.numVotes) },
            vote = endUserMetadata.vote,
            images = embedded?.images.orEmpty().map { it.toAttachmentFileModel() },
            files = embedded?.files.orEmpty().map { it.toAttachmentFileModel() },
            embedUrl = embedUrl,
        )
        else -> UpdateModel(
            eid = eid,
            permissions = permissionsString(),
            body = body.orEmpty(),
            mentions = MessageResponse.Mention.toDomain(mentions),
            restrictionState = restrictionState(),
            editedDate = edited,
            autoTranslation = autoTranslation(),
            created = created,
            latest = latest,
            type = type,
            authorEid = author?.eid,
            authorName = author?.name,
            authorAvatarUrl = author?.avatarUrl,
            reactionCounts = reactionCountsByType(),
            reaction = userReaction(),
            numComments = numComments,
            recipients = recipientModels(),
            images = embedded?.images.orEmpty().map { it.toAttachmentFileModel() },
            files = embedded?.files.orEmpty().map { it.toAttachmentFileModel() },
            embedUrl = embedUrl,
        )
    }
}

/** The message as a comment (or reply) under its parent. */
fun MessageResponse.toCommentModel(): CommentModel = CommentModel(
    eid = eid,
    permissions = permissionsString(),
    body = body.orEmpty(),
    mentions = MessageResponse.Mention.toDomain(mentions),
    editedDate = edited,
    autoTranslation = autoTranslation(),
    parentEid = parentEid,
    created = created,
    latest = latest,
    authorEid = author?.eid,
    authorName = author?.name,
    authorAvatarUrl = author?.avatarUrl,
    reactionCounts = reactionCountsByType(),
    reaction = userReaction(),
    numReplies = numReplies,
    images = embedded?.images.orEmpty().map { it.toAttachmentFileModel() },
    files = embedded?.files.orEmpty().map { it.toAttachmentFileModel() },
    embedUrl = embedUrl,
)

/** The group as the app's screens use it; its type is null when the API names none the app knows. */
fun GroupResponse.toGroupModel(): GroupModel = GroupModel(
    eid = eid,
    name = name.orEmpty(),
    description = description,
    groupType = GroupType.entries.firstOrNull { it.name.equals(groupType, ignoreCase = true) },
    avatarProfileUrl = emblemUrl ?: emblemUrlBig ?: emblemUrlSmall,
    coverImageUrl = headerBackgroundUrl,
    isMember = endUserMetadata?.isMember ?: false,
    isRestricted = restricted,
    emblemUrl = emblemUrl,
    emblemUrlBig = emblemUrlBig,
    emblemUrlSmall = emblemUrlSmall,
    endUserMetadata = endUserMetadata?.let {
        // Copied field by field. [isMember] above reads the same metadata but falls back to false,
        // while this field stays null when the metadata is absent.
        GroupModel.EndUserMetadata(role = it.role, isNotificationsEnabled = it.isNotificationsEnabled, isMembershipRequested = it.isMembershipRequested)
    },
    created = created,
    numMembers = numMembers,
)

/** A task message as the task screens use it; its recipients are the embedded ones. */
fun MessageResponse.toTaskModel(): TaskModel = TaskModel(
    eid = eid,
    permissions = permissionsString(),
    title = title.orEmpty(),
    body = body.orEmpty(),
    mentions = MessageResponse.Mention.toDomain(mentions),
    taskType = HasTaskModel.Type.fromApi(taskType),
    dueDate = dueDate,
    isCompleted = isCompleted,
    authorEid = author?.eid,
    authorName = author?.name?.let(UserModel::Name),
    recipients = recipientModels(),
    numRecipients = numRecipients,
    numAssignees = numAssignees,
    numCompleted = numCompleted,
    isMultipleRecipientsForGroupTask = isMultipleRecipientsForGroupTask,
    completedBy = completedBy?.let { user ->
        UserModel(
            eid = user.eid,
            name = UserModel.Name(user.name.orEmpty()),
            avatarUrlSmall = user.avatarUrl,
            userState = UserModel.UserState.ACTIVE,
            isDndEnabled = false,
            autoTranslation = false,
            bot = false,
        )
    },
    completedAt = completedAt,
    numAttachments = numAttachments,
    numFiles = numFiles,
    numImages = numImages,
    tags = tags.orEmpty().map { TagModel(it.eid, TagModel.Recommended(it.recommended.eid, it.recommended.name)) },
    createdDate = created ?: Date(0),
    images = embedded?.images.orEmpty().map { it.toAttachmentFileModel() },
    files = embedded?.files.orEmpty().map { it.toAttachmentFileModel() },
)

/** An embedded image or file of a message as a file. */
internal fun MessageResponse.toAttachmentFileModel(): FileModel =
    FileModel(eid = eid, filename = fileName ?: title.orEmpty(), mimeType = mimeType, fileUrl = url, size = size, created = created)

/** The reaction counts by type; counts of type names the app does not know are left out. */
internal fun MessageResponse.reactionCountsByType(): Map<ReactableModel.ReactionType, Int> =
    reactionCounts.orEmpty().mapNotNull { (name, count) -> reactionTypeOf(name)?.let { it to count } }.toMap()

/** The active user's own reaction on the message, if any. */
internal fun MessageResponse.userReaction(): ReactableModel.ReactionType? = reactionTypeOf(endUserMetadata.reaction)

/**
 * Used by both reaction helpers. Matching ignores case, and a null or unknown name gives null.
 * reactionCountsByType then drops that count, so a map of three names with one unknown yields two
 * entries.
 */
private fun reactionTypeOf(name: String?): ReactableModel.ReactionType? =
    ReactableModel.ReactionType.entries.firstOrNull { it.name.equals(name, ignoreCase = true) }

/** Who the message is addressed to (the embedded recipients); a type the app does not know counts as a user. */
internal fun MessageResponse.recipientModels(): List<RecipientModel> =
    embedded?.recipients.orEmpty().map { recipient ->
        RecipientModel(
            eid = recipient.eid,
            type = RecipientModel.Type.entries.firstOrNull { it.name.equals(recipient.type, ignoreCase = true) } ?: RecipientModel.Type.USER,
            name = recipient.name,
            thumbnailUrl = recipient.thumbnailUrl,
        )
    }

/** What the active user may do with the message, comma-separated (see [MessageModel.permissions]). */
internal fun MessageResponse.permissionsString(): String = endUserMetadata.permissions.joinToString(",")

/** Which interactions the message allows: none when locked, else from whether it takes comments and reactions. */
internal fun MessageResponse.restrictionState(): RestrictableModel.State = when {
    // Locked is checked first and overrides both flags: a locked message is LOCKED even when it is
    // commentable and reactable.
    isLocked -> RestrictableModel.State.LOCKED
    // Both flags off must be tested before either one alone, or the next branch would catch this
    // case. isCommentable=false with isReactable=false gives NO_INTERACTIONS, not NOT_COMMENTABLE.
    !isCommentable && !isReactable -> RestrictableModel.State.NO_INTERACTIONS
    // Comments off while reactions are still on.
    !isCommentable -> RestrictableModel.State.NOT_COMMENTABLE
    // Reactions off while comments are still on; both on falls through to OPEN.
    !isReactable -> RestrictableModel.State.NOT_REACTABLE
    else -> RestrictableModel.State.OPEN
}

/** The first finished machine translation the API sent with the message, from the message's own language ([MessageResponse.languageCode]). */
internal fun MessageResponse.autoTranslation(): HasAutoTranslationModel.AutoTranslation? =
    translations.orEmpty()
        .firstOrNull { it.status == AUTO_TRANSLATION_SUCCESS && it.translation != null }
        ?.let {
            // The source language is the message's own [languageCode] and the target is the
            // translation entry's. Title and body may each be null. Entries with another status or
            // no payload are skipped, so the result is null when none succeeded.
            HasAutoTranslationModel.AutoTranslation(
                title = it.translation?.title,
                body = it.translation?.body,
                originalLanguageCode = languageCode,
                translationLanguageCode = it.languageCode
            )
        }

/**
 * The status a translation entry must carry to count as finished; compared exactly, case included.
 */
private const val AUTO_TRANSLATION_SUCCESS = "success"
