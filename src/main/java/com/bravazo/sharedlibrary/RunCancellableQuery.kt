/*
 * Runs a suspending block in its own coroutine scope and returns its result.
 */
package com.bravazo.sharedlibrary

import kotlinx.coroutines.coroutineScope

/**
 * coroutineScope waits for any children the block launches, and one failing cancels the rest.
 */
internal suspend fun <T> runCancellableQuery(block: suspend () -> T): T = coroutineScope { block() }
