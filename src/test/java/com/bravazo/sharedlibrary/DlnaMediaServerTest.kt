/*
 * Starts the app's real DLNA discovery against a media server on this machine, then browses its
 * ContentDirectory and fetches a photo. The remaining tests call the parsing, resource-picking,
 * host-lookup, capability and date helpers directly. Each test that calls discover must cancel the
 * scan it launched, because runBlocking waits for its child jobs and the scan never ends on its
 * own.
 */
package com.bravazo.sharedlibrary

import android.content.Context
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import java.io.IOException
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.jupnp.model.meta.RemoteDevice
import org.jupnp.model.meta.RemoteService
import org.jupnp.model.profile.ClientInfo
import org.robolectric.RobolectricTestRunner
import unnamed.BrowseResult
import unnamed.BrowseTask
import unnamed.DidlObject
import unnamed.DidlParser
import unnamed.DidlResource
import unnamed.ProtocolConfig
import unnamed.ProtocolContext
import unnamed.SortCriterion

/**
 * The DLNA media server of stubs/servers/start-smb-dlna.sh (minidlna, photos in Holiday/ and
 * Garden/), found by SSDP on the interface named by the app's "dlna_network_interface" setting
 * (loopback here, system property dlna.interface), then browsed through its ContentDirectory.
 */
@RunWith(RobolectricTestRunner::class)
class DlnaMediaServerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private class Found(val scan: Job, val service: ProtocolContext, val device: RemoteDevice)

    /** Runs the app's DLNA scan until it reports a photo server; the scan keeps running. */
    private suspend fun CoroutineScope.discover(): Found {
        // commit finishes the write before the scan starts. The interface falls back to loopback
        // when dlna.interface isn't set.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(ProtocolConfig.PREF_NETWORK_INTERFACE, System.getProperty("dlna.interface", "lo")).commit()
        val service = CompletableDeferred<ProtocolContext>()
        val found = CompletableDeferred<RemoteDevice>()
        val scan = launch(Dispatchers.IO) {
            // The factory completes service with the ProtocolContext the scan creates. Each
            // reported device tries to complete found, but CompletableDeferred keeps only the
            // first, so later devices are ignored.
            scanDlnaPhotoDevices(
                { listener -> ProtocolContext(listener, context, true, ProtocolConfig(context)).also { service.complete(it) } },
                { controlPoint.search() },
                { device -> found.complete(device) },
                5000L,
                ClientInfo()
            )
        }
        // One 20-second limit covers both awaits: if no server answers, withTimeout throws and the
        // test fails instead of hanging.
        return withTimeout(20000L) { Found(scan, service.await(), found.await()) }
    }

    @Test
    fun scanFindsTheMediaServerOnThisMachine() = runBlocking {
        val found = discover()
        // Cancelled before the assertion, so a mismatch still leaves no scan running.
        found.scan.cancel()
        assertEquals("Test Media Server", found.device.details.friendlyName)
    }

    @Test
    fun browsingListsTheFoldersAndAFoldersPhotos() = runBlocking {
        val found = discover()
        try {
            val directory = found.device.findService(DlnaBrowseRecovery.contentDirectoryService) as RemoteService
            val controlPoint = found.service.controlPoint
            // "0" is the ContentDirectory root object; its child titled "Browse Folders" holds one
            // container per photo folder.
            val root = browseDlnaChildren(controlPoint, directory, "0", 10000L)
            val folders = browseDlnaChildren(controlPoint, directory, root.first { it.title == "Browse Folders" }.id, 10000L)
            assertEquals(listOf("Garden", "Holiday"), folders.map { it.title }.sorted())
            val photos = browseDlnaChildren(controlPoint, directory, folders.first { it.title == "Holiday" }.id, 10000L)
            assertEquals(listOf("beach1", "beach2", "beach3"), photos.map { it.title }.sorted())
            // The photo is fetched over HTTP from its JPEG resource URL, and its first two bytes
            // must be the JPEG start-of-image marker.
            val photo = photos.first().resources.first { it.contentFormat() == "image/jpeg" }
            val bytes = URL(photo.url).openStream().use { it.readBytes() }
            assertArrayEquals(byteArrayOf(0xFF.toByte(), 0xD8.toByte()), bytes.copyOf(2))
        } finally {
            found.scan.cancel()
        }
    }

    @Test
    fun browsingAMissingObjectFailsWithTheServersError() = runBlocking {
        val found = discover()
        try {
            val directory = found.device.findService(DlnaBrowseRecovery.contentDirectoryService) as RemoteService
            browseDlnaChildren(found.service.controlPoint, directory, "no-such-object", 10000L)
            // fail throws AssertionError, which the IOException catch below doesn't take, so a
            // browse that returns fails the test.
            fail("browse of a missing object returned")
        } catch (e: IOException) {
            // minidlna answers UPnP error 701; the browse fails with it rather than listing nothing.
            assertTrue(e.message, e.message!!.contains("701") || e.message!!.contains("No such object"))
        } finally {
            found.scan.cancel()
        }
    }

    @Test
    fun aResourceWithAnEmptySizeStillListsTheFolder() = runBlocking {
        val found = discover()
        try {
            val directory = found.device.findService(DlnaBrowseRecovery.contentDirectoryService) as RemoteService
            // A hand-written DIDL document whose only resource has an empty size attribute. The
            // device is discovered only to supply a real ContentDirectory service for the
            // BrowseTask.
            val didl = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\">" +
                "<item id=\"1\" parentID=\"0\"><dc:title>beach1</dc:title>" +
                "<res protocolInfo=\"http-get:*:image/jpeg:*\" size=\"\">http://127.0.0.1/beach1.jpg</res></item></DIDL-Lite>"
            // Resumes at once with the parsed page; the BrowseTask is built only to give
            // DidlParser its context.
            val page = suspendCancellableCoroutine<BrowseResult> { cont ->
                val task = BrowseTask(directory, "0", "*", 0L, false, AtomicBoolean(false), cont, arrayOf<SortCriterion>())
                cont.resume(BrowseResult(DidlParser(task).parse(didl), 0L, 1L, 1L))
            }
            // The item must come through as ready, rather than being dropped or failing the parse.
            assertEquals(listOf("beach1"), page.items.readyItems.map { it.title })
        } finally {
            found.scan.cancel()
        }
    }

    @Test
    fun aResourceWithoutProtocolInfoStillLetsThePhotoBePicked() {
        val photo = DidlObject(false, "1", "0").apply { upnpClass = "object.item.imageItem.photo" }
        val jpeg = DidlResource().apply { url = "http://127.0.0.1/beach1.jpg"; protocolInfo = "http-get:*:image/jpeg:*"; resolution = "1920x1080" }
        photo.resources.add(jpeg)
        // A second resource with a URL but no protocolInfo: picking must pass over it without
        // failing and still return the JPEG one.
        photo.resources.add(DidlResource().apply { url = "http://127.0.0.1/beach1.xmp" })
        assertEquals(jpeg, DlnaMediaHelper.pickDlnaThumbnails(context, photo).first)
    }

    @Test
    fun anUnknownHostWithAnAccentIsLookedUpOnMulticastWithoutFailing() = runBlocking {
        // An unresolvable name containing a non-ASCII letter must yield null rather than throw.
        assertNull(NetworkUtils.resolveSmbHostAsync(context, "café-nas"))
    }

    @Test
    fun aRendererOfferingOnlyAudioWithAnUppercaseOrParameterizedTypeIsAudioOnly() {
        // Both entries are audio. The second carries parameters after its subtype, which must not
        // stop it from counting as audio.
        assertTrue(DlnaCapabilities.isAudioOnlyProtocolInfo("http-get:*:audio/mpeg:*,http-get:*:audio/L16;rate=44100;channels=2:*"))
    }

    @Test
    fun aServerDateWithAColonOffsetOrZuluOrOnlyADayReadsAsItsTime() {
        // The +01:00 value is 3600000 ms (one hour) less than the Z value for the same clock time.
        // The day-only value is ten hours less than the Z value, so a bare day reads as its
        // midnight in UTC.
        assertEquals(1577955600000, DlnaMediaHelper.parseDateToMillis("2020-01-02T10:00:00+01:00"))
        assertEquals(1577959200000, DlnaMediaHelper.parseDateToMillis("2020-01-02T10:00:00Z"))
        assertEquals(1577923200000, DlnaMediaHelper.parseDateToMillis("2020-01-02"))
    }
}
