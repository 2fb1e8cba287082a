/*
 * Every public method builds one query object from a fixed code byte, a row limit and the account
 * key, plus a pattern or query text for PhotoIndexQuery2. It passes that object to the private
 * rows helper, which sends it with dao.database to AnalyticsLogger.performBlocking and casts the
 * answer to List<*>. runBlocking holds the calling thread until the list comes back. The object
 * keeps no fields, so calls share no state and may come in any order. A null or non-list answer
 * makes the cast throw rather than yield an empty list.
 */
package com.bravazo.sharedlibrary

import kotlinx.coroutines.runBlocking
import unnamed.CacheDao
import unnamed.AnalyticsLogger
import unnamed.PhotoIndexQuery2
import unnamed.RoomQueryTask

/**
 * The photo index queries of the search screen: each runs one DAO query as a cancellable child
 * of the calling thread's blocking scope and returns its rows.
 */
object PhotoIndexRepository {
    /** Runs one read of the photo index tables on dao's database and returns its rows. */
    private fun rows(dao: CacheDao, query: (Any?) -> Any?): List<*> =
        AnalyticsLogger.performBlocking(dao.database, true, false, query) as List<*>

    @JvmStatic
    fun combinedFilenameFilenameRows(
        dao: CacheDao,
        fallbackPattern: String,
        activeAccountKey: String?,
        queryLimit: Int
    ) = runBlocking { runCancellableQuery {
        // PhotoIndexQuery2 takes the code first, then the limit, the text and the account key,
        // while RoomQueryTask takes the account key, the limit and then the code, so argument
        // order must not be copied between the two.
        rows(dao, PhotoIndexQuery2(2.toByte(), queryLimit, fallbackPattern, activeAccountKey))
    } }

    @JvmStatic
    fun combinedFilenameFolderRowsAll(
        folderDao: CacheDao,
        fallbackPattern: String,
        activeAccountKey: String?,
        queryLimit: Int
    ) = runBlocking { runCancellableQuery {
        // This differs from combinedFilenameFolderRowsSafe only in code 11 against 13 and in the
        // caller's limit.
        rows(folderDao, PhotoIndexQuery2(11.toByte(), queryLimit, fallbackPattern, activeAccountKey))
    } }

    @JvmStatic
    fun combinedFilenameFolderRowsSafe(
        folderDao: CacheDao,
        fallbackPattern: String,
        activeAccountKey: String?,
        safeLimit: Int
    ) = runBlocking { runCancellableQuery {
        rows(folderDao, PhotoIndexQuery2(13.toByte(), safeLimit, fallbackPattern, activeAccountKey))
    } }

    @JvmStatic
    fun primaryFolderRowsByAccount(
        folderDao: CacheDao,
        activeAccountKey: String?,
        queryLimit: Int
    ) = runBlocking { runCancellableQuery {
        // Without text, only the account key, the limit and code 6 reach RoomQueryTask.
        rows(folderDao, RoomQueryTask(activeAccountKey, queryLimit, 6.toByte()))
    } }

    @JvmStatic
    fun primaryFolderRowsByQuery(
        folderDao: CacheDao,
        query: String,
        activeAccountKey: String?,
        queryLimit: Int
    ) = runBlocking { runCancellableQuery {
        // This uses code 12; the safe variant of the same call uses 10 with safeLimit.
        rows(folderDao, PhotoIndexQuery2(12.toByte(), queryLimit, query, activeAccountKey))
    } }

    @JvmStatic
    fun primaryFolderRowsSafe(
        folderDao: CacheDao,
        activeAccountKey: String?,
        queryLimit: Int
    ) = runBlocking { runCancellableQuery {
        // This passes code 5, one below primaryFolderRowsByAccount's 6, with otherwise identical
        // arguments.
        rows(folderDao, RoomQueryTask(activeAccountKey, queryLimit, 5.toByte()))
    } }

    @JvmStatic
    fun primaryFolderRowsSafeByQuery(
        folderDao: CacheDao,
        query: String,
        activeAccountKey: String?,
        safeLimit: Int
    ) = runBlocking { runCancellableQuery {
        rows(folderDao, PhotoIndexQuery2(10.toByte(), safeLimit, query, activeAccountKey))
    } }

    @JvmStatic
    fun primaryPhotoRowsByAccount(
        dao: CacheDao,
        activeAccountKey: String?,
        queryLimit: Int
    ) = runBlocking { runCancellableQuery {
        // RoomQueryTask gets code 3 here and PhotoIndexQuery2 gets 3 in primaryPhotoRowsByQuery:
        // each code appears only once per class in this object.
        rows(dao, RoomQueryTask(activeAccountKey, queryLimit, 3.toByte()))
    } }

    @JvmStatic
    fun primaryPhotoRowsByQuery(
        dao: CacheDao,
        query: String,
        activeAccountKey: String?,
        queryLimit: Int
    ) = runBlocking { runCancellableQuery {
        rows(dao, PhotoIndexQuery2(3.toByte(), queryLimit, query, activeAccountKey))
    } }

    @JvmStatic
    fun readFilteredPhotoRowsFirst(
        dao: CacheDao,
        activeAccountKey: String?,
        limit: Int
    ) = runBlocking { runCancellableQuery { rows(dao, RoomQueryTask(activeAccountKey, limit, 1.toByte())) } }

    /**
     * This differs from readFilteredPhotoRowsFirst only in code 2 against 1.
     */
    @JvmStatic
    fun readFilteredPhotoRowsSecond(
        dao: CacheDao,
        activeAccountKey: String?,
        limit: Int
    ) = runBlocking { runCancellableQuery { rows(dao, RoomQueryTask(activeAccountKey, limit, 2.toByte())) } }

    @JvmStatic
    fun searchPhotoFilenameRowsFirst(
        dao: CacheDao,
        pattern: String,
        activeAccountKey: String?,
        limit: Int
    ) = runBlocking { runCancellableQuery {
        // The filename searches use codes 4, 8 and 5 for First, Second and Third, so match a
        // method by its code, not by its name suffix.
        rows(dao, PhotoIndexQuery2(4.toByte(), limit, pattern, activeAccountKey))
    } }

    @JvmStatic
    fun searchPhotoFilenameRowsSecond(
        dao: CacheDao,
        pattern: String,
        activeAccountKey: String?,
        limit: Int
    ) = runBlocking { runCancellableQuery {
        rows(dao, PhotoIndexQuery2(8.toByte(), limit, pattern, activeAccountKey))
    } }

    @JvmStatic
    fun searchPhotoFilenameRowsThird(
        dao: CacheDao,
        pattern: String,
        activeAccountKey: String?,
        limit: Int
    ) = runBlocking { runCancellableQuery {
        rows(dao, PhotoIndexQuery2(5.toByte(), limit, pattern, activeAccountKey))
    } }

    @JvmStatic
    fun searchPhotoRowsFirst(
        dao: CacheDao,
        query: String,
        activeAccountKey: String?,
        limit: Int
    ) = runBlocking { runCancellableQuery {
        // The plain photo searches use codes 7, 6 and 9 for First, Second and Third.
        rows(dao, PhotoIndexQuery2(7.toByte(), limit, query, activeAccountKey))
    } }

    @JvmStatic
    fun searchPhotoRowsSecond(
        dao: CacheDao,
        query: String,
        activeAccountKey: String?,
        limit: Int
    ) = runBlocking { runCancellableQuery {
        rows(dao, PhotoIndexQuery2(6.toByte(), limit, query, activeAccountKey))
    } }

    @JvmStatic
    fun searchPhotoRowsThird(
        dao: CacheDao,
        query: String,
        activeAccountKey: String?,
        limit: Int
    ) = runBlocking { runCancellableQuery {
        // A null activeAccountKey is passed through unchanged, as in every method here.
        rows(dao, PhotoIndexQuery2(9.toByte(), limit, query, activeAccountKey))
    } }
}
