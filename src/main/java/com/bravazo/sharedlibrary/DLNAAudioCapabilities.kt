/*
 * Starts an audio-only probe through the caller's executor and suspends until the probe answers,
 * the probe cannot be started, or the time limit passes. The last two cases yield false. A shared
 * resumed flag ensures the probe, the failure paths and cancellation resume the coroutine at most
 * once.
 */
package com.bravazo.sharedlibrary

import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import org.jupnp.model.action.ActionInvocation
import org.jupnp.model.meta.Action
import org.jupnp.model.meta.Service
import org.jupnp.model.profile.ClientInfo

/**
 * Runs an audio-only capabilities probe through [execute] and waits for its answer. [execute] returns the probe's
 * future so it can be cancelled, or null when the probe could not be started.
 */
internal suspend fun dlnaAdvertisesOnlyAudio(action: Action<*>, timeoutMs: Long, clientInfo: ClientInfo?, execute: (DlnaAudioOnlyProbe) -> Future<*>?): Boolean =
	withTimeoutOrNull(timeoutMs) {
		suspendCancellableCoroutine { cont ->
			val resumed = AtomicBoolean(false)
			val cancelled = AtomicBoolean(false)
			val futureRef = AtomicReference<Future<*>?>(null)

			// Timeouts also land here: this marks the wait finished and cancels the probe's future
			// if it was already stored.
			cont.invokeOnCancellation {
				cancelled.set(true)
				resumed.set(true)
				futureRef.getAndSet(null)?.cancel(true)
			}

			try {
				if (cont.isActive) {
					@Suppress("UNCHECKED_CAST")
					val probe = DlnaAudioOnlyProbe(resumed, cont, ActionInvocation(action as Action<Service<*, *>>, clientInfo))
					val future = execute(probe)
					futureRef.set(future)
					// Cancellation may have run before futureRef was set, so recheck and cancel
					// the future it missed.
					if (cancelled.get()) futureRef.getAndSet(null)?.cancel(true)
					// A null future means the probe never started, so answer false at once instead
					// of waiting out the timeout.
					if (future == null) tryResumeOnce(resumed, cont, false)
				}
			} catch (_: Exception) {
				tryResumeOnce(resumed, cont, false)
			}
		}
	} ?: false

/**
 * Only the first caller to flip resumed, while cont is still active, resumes it.
 */
internal fun tryResumeOnce(resumed: AtomicBoolean, cont: CancellableContinuation<Boolean>, value: Boolean) {
	if (resumed.compareAndSet(false, true) && cont.isActive)
		cont.resume(value)
}
