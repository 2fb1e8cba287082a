package com.bravazo.sharedlibrary

import unnamed.FolderDao

/**
 * safeLimit is forwarded as is, with no bound applied in this wrapper.
 */
private suspend fun combinedFilenameFolderRowsSafe(
    folderDao: FolderDao,
    fallbackPattern: String,
    activeAccountKey: String,
    safeLimit: Int
) = runCancellableQuery {
    folderDao.searchSafeFilenamePhotoRowsConsecutiveInAllFolders(
        fallbackPattern,
        activeAccountKey,
        safeLimit
    )
}
