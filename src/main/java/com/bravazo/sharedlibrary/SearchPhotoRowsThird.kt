package com.bravazo.sharedlibrary

import unnamed.CacheDao

/**
 * Limit is forwarded as given, and zero or negative values are not checked.
 */
private suspend fun searchPhotoRowsThird(
    dao: CacheDao,
    query: String,
    activeAccountKey: String,
    limit: Int
) = runCancellableQuery {
    dao.searchAllPhotoRowsConsecutiveInAllFolders(query, activeAccountKey, limit)
}
