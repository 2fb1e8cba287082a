package com.bravazo.sharedlibrary

import unnamed.FolderDao

/**
 * Account key comes before limit, matching the DAO parameter order.
 */
private suspend fun primaryFolderRowsByAccount(
    folderDao: FolderDao,
    activeAccountKey: String,
    queryLimit: Int
) = runCancellableQuery {
    folderDao.getAllPhotoRowsInAllFoldersTransactionalPrimary(
        activeAccountKey,
        queryLimit
    )
}
