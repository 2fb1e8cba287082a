/*
 * Keeps poster work from running while any video player is active. Players join through addPlayer
 * and leave through removePlayer, both under one lock that also updates a flow run waits on. A
 * player arriving mid-operation closes every registered session, and run retries once players are
 * gone.
 */
package com.bravazo.sharedlibrary

import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import unnamed.PosterSession
import java.util.Collections
import java.util.IdentityHashMap

class NetworkVideoPosterCoordinator {
    companion object {
        /** The one coordinator: players register as playback starts and leave when released. */
        @JvmField
        val instance = NetworkVideoPosterCoordinator()
    }

    private val lock = Any()
    /**
     * Identity-based, so players are counted per instance rather than by equals.
     */
    private val players = Collections.newSetFromMap(IdentityHashMap<Any, Boolean>())
    private val listeners = linkedSetOf<PosterSession>()
    private val hasActivePlayers = MutableStateFlow(false)

    /**
     * If the operation fails while its session reports cancelled, the failure is swallowed and the
     * operation restarts with a new session after players leave; other failures are rethrown.
     */
    suspend fun <T> run(operation: suspend (PosterSession) -> T): T {
        hasActivePlayers.first { !it }
        while (true) {
            val session = PosterSession()
            try {
                return coroutineScope {
                    session.job = coroutineContext[Job]
                    synchronized(lock) { listeners.add(session) }
                    try {
                        operation(session)
                    } finally {
                        synchronized(lock) { listeners.remove(session) }
                    }
                }
            } catch (e: Throwable) {
                // A cancelled caller gets its own cancellation instead of a retry.
                currentCoroutineContext().ensureActive()
                if (!session.isCancelled) throw e
            }
            hasActivePlayers.first { !it }
        }
    }

    fun addPlayer(player: Any) {
        val cancelledListeners =
            synchronized(lock) {
                if (!players.add(player)) return

                hasActivePlayers.value = true
                listeners.toList()
            }

        // Sessions are closed after the lock is released.
        cancelledListeners.forEach(PosterSession::close)
    }

    fun removePlayer(player: ExoPlayer) {
        synchronized(lock) {
            players.remove(player)
            hasActivePlayers.value = players.isNotEmpty()
        }
    }
}
