package com.bravazo.sharedlibrary

import unnamed.CacheDao

/**
 * Same parameters as the first variant; only the DAO method differs.
 */
private suspend fun searchPhotoFilenameRowsSecond(
    dao: CacheDao,
    pattern: String,
    activeAccountKey: String,
    limit: Int
) = runCancellableQuery {
    dao.searchSafeFilenamePhotoRows(pattern, activeAccountKey, limit)
}
