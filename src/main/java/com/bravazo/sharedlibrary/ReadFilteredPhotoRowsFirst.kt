package com.bravazo.sharedlibrary

import unnamed.CacheDao

/**
 * Arguments go to the DAO unchanged, and the limit is not checked here.
 */
private suspend fun readFilteredPhotoRowsFirst(
    dao: CacheDao,
    activeAccountKey: String,
    limit: Int
) =
    runCancellableQuery { dao.searchPhotoRowsFirst(activeAccountKey, limit) }
