package com.bravazo.sharedlibrary

import unnamed.CacheDao

/**
 * Query and limit reach the DAO unchanged, with no trimming or clamping.
 */
private suspend fun searchPhotoRowsFirst(
    dao: CacheDao,
    query: String,
    activeAccountKey: String,
    limit: Int
) = runCancellableQuery {
    dao.searchSafePhotoRows(query, activeAccountKey, limit)
}
