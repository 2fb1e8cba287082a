package unnamed

import com.bravazo.sharedlibrary.PhotoSearchActivity
internal class PhotoSearchActivityPerformSelectedDownload1(private val receiver: PhotoSearchActivity) : Function2<ArrayList<*>, ArrayList<*>, Unit> {
    /**
     * Adapter exposing onSelectionChanged as a two-list function; both lists pass through
     * unchanged.
     */
    override fun invoke(p1: ArrayList<*>, p2: ArrayList<*>) = receiver.onSelectionChanged(p1, p2)
}
