package com.vallelix.storage.repository

/**
 * The presence (online, offline) and do-not-disturb state of the network's users. The classes
 * that take it (GetUserUseCaseCo, UserProfileInteractor) do not read it yet; its members come
 * with their first callers.
 */
class PresenceDndRepository
