package com.bravazo.sharedlibrary

import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Network video posters give way to playback: a fetch runs while no player is active, is
 * cancelled when a player starts, waits while it plays and runs again once it is released.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkVideoPosterCoordinatorTest {
    @Test
    fun posterFetchYieldsToPlaybackAndRunsAgainAfterIt() = runBlocking {
        val player = ExoPlayer.Builder(ApplicationProvider.getApplicationContext()).build()
        val coordinator = NetworkVideoPosterCoordinator()
        var attempts = 0
        val firstStarted = CompletableDeferred<Unit>()
        val fetch = async {
            coordinator.run { _ ->
                attempts++
                if (attempts == 1) {
                    firstStarted.complete(Unit)
                    awaitCancellation()
                }
                "poster"
            }
        }
        withTimeout(5_000) { firstStarted.await() }

        coordinator.addPlayer(player)
        repeat(5) { yield() }
        assertFalse(fetch.isCompleted)

        coordinator.removePlayer(player)
        assertEquals("poster", withTimeout(5_000) { fetch.await() })
        assertEquals(2, attempts)
        player.release()
    }
}
