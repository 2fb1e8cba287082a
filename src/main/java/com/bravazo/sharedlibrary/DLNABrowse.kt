package com.bravazo.sharedlibrary

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine
import org.jupnp.controlpoint.ControlPoint
import org.jupnp.model.meta.RemoteService
import unnamed.BrowseResult
import unnamed.BrowseTask
import unnamed.DidlObject
import unnamed.SortCriterion

/**
 * Lists the children of a ContentDirectory object, page by page (BrowseTask asks for 100 entries
 * at a time), each page within [timeoutMs]. Containers come first, then items, in server order.
 */
internal suspend fun browseDlnaChildren(
    controlPoint: ControlPoint,
    service: RemoteService,
    objectId: String,
    timeoutMs: Long
): List<DidlObject> {
    val containers = ArrayList<DidlObject>()
    val items = ArrayList<DidlObject>()
    var start = 0L
    while (true) {
        val page = withDlnaBrowseDeadline(timeoutMs) { browseDlnaPage(controlPoint, service, objectId, start) }
        containers.addAll(page.items.pendingItems)
        items.addAll(page.items.readyItems)
        start += page.limit
        // An empty page or the reported total ends the listing.
        if (page.limit <= 0L || start >= page.total) break
    }
    return containers + items
}

private suspend fun browseDlnaPage(controlPoint: ControlPoint, service: RemoteService, objectId: String, start: Long): BrowseResult =
    suspendCancellableCoroutine { cont ->
        val delivered = AtomicBoolean(false)
        val task = BrowseTask(service, objectId, "*", start, false, delivered, cont, arrayOf<SortCriterion>())
        val future = controlPoint.execute(task)
        cont.invokeOnCancellation {
            delivered.set(true)
            future.cancel(true)
        }
    }
