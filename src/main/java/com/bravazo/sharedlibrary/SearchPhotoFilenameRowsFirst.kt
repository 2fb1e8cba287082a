package com.bravazo.sharedlibrary

import unnamed.CacheDao

/**
 * pattern is forwarded verbatim, and no wildcards are added here.
 */
private suspend fun searchPhotoFilenameRowsFirst(
    dao: CacheDao,
    pattern: String,
    activeAccountKey: String,
    limit: Int
) = runCancellableQuery {
    dao.searchAllFilenamePhotoRows(pattern, activeAccountKey, limit)
}
