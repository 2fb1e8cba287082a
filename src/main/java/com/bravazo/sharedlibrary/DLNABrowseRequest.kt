package com.bravazo.sharedlibrary

import kotlinx.coroutines.withTimeout

/**
 * Runs [block] and fails it once [timeoutMs] milliseconds have passed.
 */
internal suspend fun <T> withDlnaBrowseDeadline(timeoutMs: Long, block: suspend () -> T): T =
    withTimeout(timeoutMs) { block() }
