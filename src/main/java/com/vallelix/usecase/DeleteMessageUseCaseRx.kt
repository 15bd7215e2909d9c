package com.vallelix.usecase

/**
 * The Rx use case that deletes a message. ListenForTimelineUpdatesUseCase is given one but makes
 * no call on it (a deletion reported by the server is only removed from the local store there), so
 * it holds nothing yet.
 */
class DeleteMessageUseCaseRx
