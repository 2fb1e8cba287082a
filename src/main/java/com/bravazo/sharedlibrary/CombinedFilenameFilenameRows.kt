package com.bravazo.sharedlibrary

import unnamed.CacheDao

/**
 * Argument order must match the DAO: pattern, account key, limit.
 */
private suspend fun combinedFilenameFilenameRows(
    dao: CacheDao,
    fallbackPattern: String,
    activeAccountKey: String,
    queryLimit: Int
) = runCancellableQuery {
    dao.searchAllFilenamePhotoRowsConsecutive(
        fallbackPattern,
        activeAccountKey,
        queryLimit
    )
}
