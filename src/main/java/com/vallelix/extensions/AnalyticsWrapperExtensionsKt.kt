/*
 * Turns user actions on tasks, reactions, images and knowledge-base articles into analytics
 * events. Each public function builds an Event.SimpleEvent from a fixed or passed-in event name
 * and a small map of string parameters, then hands it to the wrapper's logEvent. No state is kept
 * between calls, so the functions can be called in any order. Private helpers hold the shared
 * shape of the reaction and reactor events, and thin public wrappers fix the content-type label
 * they pass in. Image events upper-case the first letter of the message type's string before
 * sending it.
 */
package com.vallelix.extensions

import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.ReactableModel
import com.vallelix.ui.models.Reactable
import com.vallelix.usecase.kvi.AnalyticsWrapper
import com.vallelix.usecase.kvi.Event
import java.util.Date

fun AnalyticsWrapper.sendAnalyticsEventForTaskCompletion(taskDueDate: Date?, taskType: String, isChecked: Boolean) {
    if (isChecked) {
        // The result of isFuture() is turned to text and its first letter upper-cased, so a
        // Boolean true is sent as "True". A null due date, or a null result from isFuture(), is
        // sent as "N/A".
        logEvent(
            Event.SimpleEvent(
                "[TM] Check a task",
                mapOf(
                    "Task Type" to taskType,
                    "Completed on time" to (taskDueDate?.isFuture()?.toString()?.replaceFirstChar { it.uppercase() } ?: "N/A")
                )
            )
        )
    } else {
        // Unchecking sends only the task type, with no timing parameter.
        logEvent(Event.SimpleEvent("[TM] Uncheck a task", mapOf("Task Type" to taskType)))
    }
}

fun AnalyticsWrapper.sendAnalyticsForInitiateTaskRemoval(taskType: String) {
    logEvent(Event.SimpleEvent("[TM] Initiate task removal", mapOf("Task Type" to taskType)))
}

fun AnalyticsWrapper.sendAnalyticsForTaskRemoval(taskType: String) {
    logEvent(Event.SimpleEvent("[TM] Remove a task", mapOf("Task Type" to taskType)))
}

fun AnalyticsWrapper.sendAnalyticsForInitiateTaskEditing(taskType: String) {
    logEvent(Event.SimpleEvent("[TM] Initiate task editing", mapOf("Task Type" to taskType)))
}

fun AnalyticsWrapper.sendAnalyticsForSeeReactions(analyticsMessageType: String) {
    logEvent(Event.SimpleEvent("See reactions", mapOf("Content type" to analyticsMessageType)))
}

private fun AnalyticsWrapper.sendAnalyticsForReactionGiven(
    reactionType: ReactableModel.ReactionType,
    analyticsMessageType: String
) {
    // The enum constant's name is lower-cased before sending, so the value does not keep the
    // constant's capitals.
    val reaction = reactionType.name.lowercase()
    logEvent(
        Event.SimpleEvent(
            "Reaction given",
            mapOf("Reaction" to reaction, "Content type" to analyticsMessageType)
        )
    )
}

private fun AnalyticsWrapper.sendAnalyticsForRemoveReaction(
    reactionType: ReactableModel.ReactionType,
    analyticsMessageType: String
) {
    val reaction = reactionType.name.lowercase()
    logEvent(
        Event.SimpleEvent(
            "Remove reaction",
            mapOf("Reaction" to reaction, "Content type" to analyticsMessageType)
        )
    )
}

fun AnalyticsWrapper.sendAnalyticsForReaction(
    message: Reactable,
    isReact: Boolean,
    reactionType: ReactableModel.ReactionType,
    analyticsMessageType: String
) {
    if (isReact) {
        sendAnalyticsForReactionGiven(reactionType, analyticsMessageType)
    } else {
        // When a reaction is removed, the type comes from the message's current reactions, not
        // from the reactionType argument. If that type is null, no event is logged at all.
        message.reactions.reactionType?.let {
            sendAnalyticsForRemoveReaction(it, analyticsMessageType)
        }
    }
}

/**
 * Shared by the five public check-reactors functions below, each of which fixes its own
 * content-type label.
 */
private fun AnalyticsWrapper.sendAnalyticsForCheckReactors(analyticsMessageType: String) {
    logEvent(Event.SimpleEvent("Check reactors", mapOf("Content type" to analyticsMessageType)))
}

fun AnalyticsWrapper.sendAnalyticsForCheckReactorsEvent() {
    sendAnalyticsForCheckReactors("Event")
}

fun AnalyticsWrapper.sendAnalyticsForCheckReactorsNews() {
    sendAnalyticsForCheckReactors("News")
}

fun AnalyticsWrapper.sendAnalyticsForCheckReactorsUpdate() {
    sendAnalyticsForCheckReactors("Update")
}

fun AnalyticsWrapper.sendAnalyticsForCheckReactorsPoll() {
    sendAnalyticsForCheckReactors("Poll")
}

fun AnalyticsWrapper.sendAnalyticsForCheckReactorsComment() {
    sendAnalyticsForCheckReactors("Comment")
}

fun AnalyticsWrapper.sendOpenImageEvent(messageType: MessageModel.Type, taskType: String? = null) {
    // Only the first character changes: a type string "news" becomes "News", and the rest of the
    // string is left as it is.
    val contentType = messageType.type.replaceFirstChar { it.uppercase() }
    val params = mutableMapOf("Content type" to contentType).apply {
        // "Task Type" is added only when taskType is non-null, so a null argument leaves the key
        // out of the map instead of sending a null value.
        taskType?.let { put("Task Type", it) }
    }
    logEvent(
        Event.SimpleEvent(
            name = "Open image",
            params = params
        )
    )
}

fun AnalyticsWrapper.sendSwipeImageEvent(
    messageType: MessageModel.Type,
    taskType: String? = null
) {
    val contentType = messageType.type.replaceFirstChar { it.uppercase() }
    val params = mutableMapOf("Content type" to contentType).apply {
        taskType?.let { put("Task Type", it) }
    }
    logEvent(
        Event.SimpleEvent(
            name = "Swipe image",
            params = params
        )
    )
}

fun AnalyticsWrapper.sendImageResizingEvent(
    messageType: MessageModel.Type,
    taskType: String? = null,
    isContinue: Boolean
) {
    val contentType = messageType.type.replaceFirstChar { it.uppercase() }
    // true is reported as "Continue" and false as "Cancel"; there is no third value.
    val action = if (isContinue) "Continue" else "Cancel"
    val params = mutableMapOf(
        "Content type" to contentType,
        "Action Taken" to action
    ).apply {
        // As in the other image events, a null taskType leaves the key out of the map.
        taskType?.let { put("Task Type", it) }
    }
    logEvent(
        Event.SimpleEvent(
            name = "Image resizing",
            params = params
        )
    )
}

fun AnalyticsWrapper.sendEventWithContentType(
    eventName: String,
    contentType: String
) {
    // The caller supplies the content type string as it is, with no capitalisation applied.
    logEvent(
        Event.SimpleEvent(
            name = eventName,
            params = mapOf("Content type" to contentType)
        )
    )
}

fun AnalyticsWrapper.sendRestrictableState(
    eventName: String,
    state: String
) {
    // The state string is sent under the key "Option".
    return logEvent(
        Event.SimpleEvent(
            name = eventName,
            params = mapOf("Option" to state)
        )
    )
}

fun AnalyticsWrapper.sendOpenArticle(level: String, origin: String) {
    // "Status" is always "Published", whatever arguments are passed. Only origin and level vary
    // between calls.
    logEvent(
        Event.SimpleEvent(
            "[KB] Open article",
            mapOf(
                "Origin" to origin,
                "Level" to level,
                "Status" to "Published"
            )
        )
    )
}

fun AnalyticsWrapper.sendEventWithLevel(name: String, level: String) {
    // Sends a caller-named event whose only parameter is "Level".
    logEvent(Event.SimpleEvent(name, mapOf("Level" to level)))
}
