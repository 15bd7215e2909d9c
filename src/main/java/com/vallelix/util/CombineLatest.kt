package com.vallelix.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/** The latest values of [first] and [second] as a pair, each time either emits. */
fun <A, B> combineLatestWithPair(first: Flow<A>, second: Flow<B>): Flow<Pair<A, B>> =
    combine(first, second) { a, b -> a to b }

/** The latest value of this flow and of [other] as a pair, each time either emits. */
@JvmName("combineLatestWithPairOf")
fun <A, B> Flow<A>.combineLatestWithPair(other: Flow<B>): Flow<Pair<A, B>> =
    combineLatestWithPair(this, other)

/** The latest values of the three flows as a triple, each time one of them emits. */
fun <A, B, C> combineLatestWithTriple(first: Flow<A>, second: Flow<B>, third: Flow<C>): Flow<Triple<A, B, C>> =
    combine(first, second, third) { a, b, c -> Triple(a, b, c) }
