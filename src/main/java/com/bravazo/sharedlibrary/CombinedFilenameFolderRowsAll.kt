package com.bravazo.sharedlibrary

import unnamed.FolderDao

/**
 * Pattern, account key and limit go to the DAO in that order.
 */
private suspend fun combinedFilenameFolderRowsAll(
    folderDao: FolderDao,
    fallbackPattern: String,
    activeAccountKey: String,
    queryLimit: Int
) = runCancellableQuery {
    folderDao.searchAllFilenamePhotoRowsConsecutiveInAllFolders(
        fallbackPattern,
        activeAccountKey,
        queryLimit
    )
}
