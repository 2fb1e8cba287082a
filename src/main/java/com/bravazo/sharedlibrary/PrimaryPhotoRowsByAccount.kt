package com.bravazo.sharedlibrary

import unnamed.CacheDao

/**
 * An empty account key or a zero limit passes through without checks.
 */
private suspend fun primaryPhotoRowsByAccount(
    dao: CacheDao,
    activeAccountKey: String,
    queryLimit: Int
) = runCancellableQuery {
    dao.getAllPhotoRowsTransactionalPrimary(activeAccountKey, queryLimit)
}
