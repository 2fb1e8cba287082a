package com.bravazo.sharedlibrary

import unnamed.CacheDao

/**
 * Same shape as the first variant; only the DAO method differs.
 */
private suspend fun readFilteredPhotoRowsSecond(
    dao: CacheDao,
    activeAccountKey: String,
    limit: Int
) =
    runCancellableQuery { dao.searchPhotoRowsSecond(activeAccountKey, limit) }
