package com.bravazo.sharedlibrary

import unnamed.FolderDao

/**
 * query is passed to the DAO unmodified, with no trimming or escaping.
 */
private suspend fun primaryFolderRowsByQuery(
    folderDao: FolderDao,
    query: String,
    activeAccountKey: String,
    queryLimit: Int
) = runCancellableQuery {
    folderDao.searchAllPhotoRowsTransactionalInAllFolders(
        query,
        activeAccountKey,
        queryLimit
    )
}
