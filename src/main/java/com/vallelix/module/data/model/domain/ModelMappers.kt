package com.vallelix.module.data.model.domain

import com.vallelix.module.data.model.api.response.alerts.UserForAlertsResponse
import com.vallelix.module.data.model.api.response.GroupResponse
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.module.data.model.api.response.UserResponse

/** The state of [user]'s account, as [UserModel.userState] holds it. */
fun mapUserState(user: UserResponse): UserModel.UserState = when {
    user.deleted -> UserModel.UserState.DELETED
    else -> UserModel.UserState.entries.firstOrNull { it.name.equals(user.userState, ignoreCase = true) }
        ?: UserModel.UserState.ACTIVE
}

/** The state of a user who caused an alert, as for any user. */
fun mapUserState(user: UserForAlertsResponse): UserModel.UserState = when {
    user.deleted -> UserModel.UserState.DELETED
    else -> UserModel.UserState.entries.firstOrNull { it.name.equals(user.userState, ignoreCase = true) }
        ?: UserModel.UserState.ACTIVE
}

/**
 * The message as the app's screens use it, of the model its kind has: pages, comments, news,
 * events and polls their own; every other kind an [UpdateModel] of its type.
 */
fun MessageResponse.toMessageModel(): MessageModel {
    if (messageType == PageModel.PAGE_MESSAGE_TYPE) return PageModel.fromLegacyMessage(this)
    return when (val type = MessageModel.Type.fromLegacy(messageType)) {
        MessageModel.Type.COMMENT -> toCommentModel()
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
            latest = latest
        )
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
            latest = latest
        )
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
            latest = latest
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
            type = type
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
    latest = latest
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
    endUserMetadata = endUserMetadata?.let { GroupModel.EndUserMetadata(role = it.role) }
)

/** What the active user may do with the message, comma-separated (see [MessageModel.permissions]). */
internal fun MessageResponse.permissionsString(): String = endUserMetadata.permissions.joinToString(",")

/** Which interactions the message allows: none when locked, else from whether it takes comments and reactions. */
internal fun MessageResponse.restrictionState(): RestrictableModel.State = when {
    isLocked -> RestrictableModel.State.LOCKED
    !isCommentable && !isReactable -> RestrictableModel.State.NO_INTERACTIONS
    !isCommentable -> RestrictableModel.State.NOT_COMMENTABLE
    !isReactable -> RestrictableModel.State.NOT_REACTABLE
    else -> RestrictableModel.State.OPEN
}

/** The first finished machine translation the API sent with the message, from the message's own language ([MessageResponse.languageCode]). */
internal fun MessageResponse.autoTranslation(): HasAutoTranslationModel.AutoTranslation? =
    translations.orEmpty()
        .firstOrNull { it.status == AUTO_TRANSLATION_SUCCESS && it.translation != null }
        ?.let {
            HasAutoTranslationModel.AutoTranslation(
                title = it.translation?.title,
                body = it.translation?.body,
                originalLanguageCode = languageCode,
                translationLanguageCode = it.languageCode
            )
        }

private const val AUTO_TRANSLATION_SUCCESS = "success"
