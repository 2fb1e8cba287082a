package com.bravazo.sharedlibrary

import unnamed.CacheDao

/**
 * Failures from the DAO propagate through runCancellableQuery to the caller.
 */
private suspend fun searchPhotoRowsSecond(
    dao: CacheDao,
    query: String,
    activeAccountKey: String,
    limit: Int
) = runCancellableQuery {
    dao.searchAllPhotoRowsConsecutive(query, activeAccountKey, limit)
}
