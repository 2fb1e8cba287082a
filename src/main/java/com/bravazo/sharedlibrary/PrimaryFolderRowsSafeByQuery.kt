package com.bravazo.sharedlibrary

import unnamed.FolderDao

/**
 * Runs in a child scope of the caller, so cancelling the caller cancels it.
 */
private suspend fun primaryFolderRowsSafeByQuery(
    folderDao: FolderDao,
    query: String,
    activeAccountKey: String,
    safeLimit: Int
) = runCancellableQuery {
    folderDao.searchSafePhotoRowsTransactionalInAllFolders(
        query,
        activeAccountKey,
        safeLimit
    )
}
