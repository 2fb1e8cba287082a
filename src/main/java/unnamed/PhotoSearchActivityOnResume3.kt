/*
 * Turns each metadata scan progress update into the index status label's text and visibility, and
 * reschedules the activity's status runnable whenever the progress revision changes.
 */
package unnamed

import com.bravazo.sharedlibrary.PhotoSearchActivity
import com.bravazo.skyfolio.R
import android.view.View
import unnamed.FeatureFlags
import unnamed.MetadataScanProgress

internal class PhotoSearchActivityOnResume3(private val receiver: PhotoSearchActivity) : Function1<MetadataScanProgress, Unit> {
    override fun invoke(progress: MetadataScanProgress) {
        val activity = receiver
        val runnable = activity.statusRunnable
        val handler = activity.mainHandler
        // Updates that arrive while paused or closing change nothing.
        if (!activity.resumed || activity.destroyed || activity.isFinishing) return
        // Switches on the ordinal of the wait reason
        val messageRes = when (progress.waitReason.ordinal) {
            // Ordinal 0 gives the ready message only while the scan is running.
            0 -> if (progress.running) R.string.photo_search_index_ready else null
            2 -> R.string.photo_search_index_waiting_network
            3 -> R.string.photo_search_index_waiting_storage
            4 -> R.string.photo_search_index_connecting
            1, 5, 6 -> null
            else -> throw NoWhenBranchMatchedException()
        }
        // The label shows only when the remote-scan flag is on, work remains and a message was
        // chosen; remaining 0 with pendingFolders 0 hides it.
        if (FeatureFlags.isEnabled("metadata_scan_remote_enabled") &&
            (progress.remaining > 0L || progress.pendingFolders > 0L) &&
            messageRes != null
        ) {
            activity.indexStatus.text = activity.getString(messageRes)
            activity.indexStatus.visibility = View.VISIBLE
        } else {
            activity.indexStatus.visibility = View.GONE
        }
        // A new revision cancels any queued run, so the refresh fires once, 1.5 seconds after the
        // latest change.
        if (progress.revision != activity.lastHandledTime) {
            activity.lastHandledTime = progress.revision
            activity.pendingRefresh = true
            handler.removeCallbacks(runnable)
            handler.postDelayed(runnable, 1500L)
        }
    }
}
