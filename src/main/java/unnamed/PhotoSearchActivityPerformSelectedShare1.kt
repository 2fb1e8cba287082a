package unnamed

import kotlinx.coroutines.Job

internal class PhotoSearchActivityPerformSelectedShare1(private val receiver: PhotoSearchActivity) : Function2<ArrayList<*>, ArrayList<*>, Job> {
    /**
     * Returns buildDialog's Job, so callers can wait on or cancel it.
     */
    override fun invoke(p1: ArrayList<*>, p2: ArrayList<*>) = receiver.buildDialog(p1, p2)
}
