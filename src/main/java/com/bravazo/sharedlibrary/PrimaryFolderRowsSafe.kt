package com.bravazo.sharedlibrary

import unnamed.FolderDao

/**
 * queryLimit is forwarded unchanged, with no bound applied here.
 */
private suspend fun primaryFolderRowsSafe(
    folderDao: FolderDao,
    activeAccountKey: String,
    queryLimit: Int
) = runCancellableQuery {
    folderDao.searchSafePhotoRowsTransactional(
        activeAccountKey,
        queryLimit
    )
}
