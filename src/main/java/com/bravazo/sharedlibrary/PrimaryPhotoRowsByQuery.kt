package com.bravazo.sharedlibrary

import unnamed.CacheDao

/**
 * query goes through unmodified, and an empty string is not rejected.
 */
private suspend fun primaryPhotoRowsByQuery(
    dao: CacheDao,
    query: String,
    activeAccountKey: String,
    queryLimit: Int
) = runCancellableQuery {
    dao.searchAllPhotoRowsTransactional(query, activeAccountKey, queryLimit)
}
