package com.bravazo.sharedlibrary

import kotlinx.coroutines.runBlocking
import unnamed.CacheDao
import unnamed.FolderDao

/**
 * The photo index queries of the search screen: each runs one DAO query as a cancellable child
 * of the calling thread's blocking scope and returns its rows.
 */
object PhotoIndexRepository {
    /**
     * Argument order must match the DAO: pattern, account key, limit.
     */
    @JvmStatic
    fun combinedFilenameFilenameRows(
        dao: CacheDao,
        fallbackPattern: String,
        activeAccountKey: String,
        queryLimit: Int
    ) = runBlocking { runCancellableQuery {
        dao.searchAllFilenamePhotoRowsConsecutive(
            fallbackPattern,
            activeAccountKey,
            queryLimit
        )
    } }

    /**
     * Pattern, account key and limit go to the DAO in that order.
     */
    @JvmStatic
    fun combinedFilenameFolderRowsAll(
        folderDao: FolderDao,
        fallbackPattern: String,
        activeAccountKey: String,
        queryLimit: Int
    ) = runBlocking { runCancellableQuery {
        folderDao.searchAllFilenamePhotoRowsConsecutiveInAllFolders(
            fallbackPattern,
            activeAccountKey,
            queryLimit
        )
    } }

    /**
     * safeLimit is forwarded as is, with no bound applied in this wrapper.
     */
    @JvmStatic
    fun combinedFilenameFolderRowsSafe(
        folderDao: FolderDao,
        fallbackPattern: String,
        activeAccountKey: String,
        safeLimit: Int
    ) = runBlocking { runCancellableQuery {
        folderDao.searchSafeFilenamePhotoRowsConsecutiveInAllFolders(
            fallbackPattern,
            activeAccountKey,
            safeLimit
        )
    } }

    /**
     * Account key comes before limit, matching the DAO parameter order.
     */
    @JvmStatic
    fun primaryFolderRowsByAccount(
        folderDao: FolderDao,
        activeAccountKey: String,
        queryLimit: Int
    ) = runBlocking { runCancellableQuery {
        folderDao.getAllPhotoRowsInAllFoldersTransactionalPrimary(
            activeAccountKey,
            queryLimit
        )
    } }

    /**
     * query is passed to the DAO unmodified, with no trimming or escaping.
     */
    @JvmStatic
    fun primaryFolderRowsByQuery(
        folderDao: FolderDao,
        query: String,
        activeAccountKey: String,
        queryLimit: Int
    ) = runBlocking { runCancellableQuery {
        folderDao.searchAllPhotoRowsTransactionalInAllFolders(
            query,
            activeAccountKey,
            queryLimit
        )
    } }

    /**
     * queryLimit is forwarded unchanged, with no bound applied here.
     */
    @JvmStatic
    fun primaryFolderRowsSafe(
        folderDao: FolderDao,
        activeAccountKey: String,
        queryLimit: Int
    ) = runBlocking { runCancellableQuery {
        folderDao.searchSafePhotoRowsTransactional(
            activeAccountKey,
            queryLimit
        )
    } }

    /**
     * Runs in a child scope of the caller, so cancelling the caller cancels it.
     */
    @JvmStatic
    fun primaryFolderRowsSafeByQuery(
        folderDao: FolderDao,
        query: String,
        activeAccountKey: String,
        safeLimit: Int
    ) = runBlocking { runCancellableQuery {
        folderDao.searchSafePhotoRowsTransactionalInAllFolders(
            query,
            activeAccountKey,
            safeLimit
        )
    } }

    /**
     * An empty account key or a zero limit passes through without checks.
     */
    @JvmStatic
    fun primaryPhotoRowsByAccount(
        dao: CacheDao,
        activeAccountKey: String,
        queryLimit: Int
    ) = runBlocking { runCancellableQuery {
        dao.getAllPhotoRowsTransactionalPrimary(activeAccountKey, queryLimit)
    } }

    /**
     * query goes through unmodified, and an empty string is not rejected.
     */
    @JvmStatic
    fun primaryPhotoRowsByQuery(
        dao: CacheDao,
        query: String,
        activeAccountKey: String,
        queryLimit: Int
    ) = runBlocking { runCancellableQuery {
        dao.searchAllPhotoRowsTransactional(query, activeAccountKey, queryLimit)
    } }

    /**
     * Arguments go to the DAO unchanged, and the limit is not checked here.
     */
    @JvmStatic
    fun readFilteredPhotoRowsFirst(
        dao: CacheDao,
        activeAccountKey: String,
        limit: Int
    ) = runBlocking { runCancellableQuery { dao.searchPhotoRowsFirst(activeAccountKey, limit) } }

    /**
     * Same shape as the first variant; only the DAO method differs.
     */
    @JvmStatic
    fun readFilteredPhotoRowsSecond(
        dao: CacheDao,
        activeAccountKey: String,
        limit: Int
    ) = runBlocking { runCancellableQuery { dao.searchPhotoRowsSecond(activeAccountKey, limit) } }

    /**
     * pattern is forwarded verbatim, and no wildcards are added here.
     */
    @JvmStatic
    fun searchPhotoFilenameRowsFirst(
        dao: CacheDao,
        pattern: String,
        activeAccountKey: String,
        limit: Int
    ) = runBlocking { runCancellableQuery {
        dao.searchAllFilenamePhotoRows(pattern, activeAccountKey, limit)
    } }

    /**
     * Same parameters as the first variant; only the DAO method differs.
     */
    @JvmStatic
    fun searchPhotoFilenameRowsSecond(
        dao: CacheDao,
        pattern: String,
        activeAccountKey: String,
        limit: Int
    ) = runBlocking { runCancellableQuery {
        dao.searchSafeFilenamePhotoRows(pattern, activeAccountKey, limit)
    } }

    /**
     * Same shape as the first variant, calling searchAllPhotoRows instead.
     */
    @JvmStatic
    fun searchPhotoFilenameRowsThird(
        dao: CacheDao,
        pattern: String,
        activeAccountKey: String,
        limit: Int
    ) = runBlocking { runCancellableQuery {
        dao.searchAllPhotoRows(pattern, activeAccountKey, limit)
    } }

    /**
     * Query and limit reach the DAO unchanged, with no trimming or clamping.
     */
    @JvmStatic
    fun searchPhotoRowsFirst(
        dao: CacheDao,
        query: String,
        activeAccountKey: String,
        limit: Int
    ) = runBlocking { runCancellableQuery {
        dao.searchSafePhotoRows(query, activeAccountKey, limit)
    } }

    /**
     * Failures from the DAO propagate through runCancellableQuery to the caller.
     */
    @JvmStatic
    fun searchPhotoRowsSecond(
        dao: CacheDao,
        query: String,
        activeAccountKey: String,
        limit: Int
    ) = runBlocking { runCancellableQuery {
        dao.searchAllPhotoRowsConsecutive(query, activeAccountKey, limit)
    } }

    /**
     * Limit is forwarded as given, and zero or negative values are not checked.
     */
    @JvmStatic
    fun searchPhotoRowsThird(
        dao: CacheDao,
        query: String,
        activeAccountKey: String,
        limit: Int
    ) = runBlocking { runCancellableQuery {
        dao.searchAllPhotoRowsConsecutiveInAllFolders(query, activeAccountKey, limit)
    } }
}
