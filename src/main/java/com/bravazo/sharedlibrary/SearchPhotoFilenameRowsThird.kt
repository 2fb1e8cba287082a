package com.bravazo.sharedlibrary

import unnamed.CacheDao

/**
 * Same shape as the first variant, calling searchAllPhotoRows instead.
 */
private suspend fun searchPhotoFilenameRowsThird(
    dao: CacheDao,
    pattern: String,
    activeAccountKey: String,
    limit: Int
) = runCancellableQuery {
    dao.searchAllPhotoRows(pattern, activeAccountKey, limit)
}
