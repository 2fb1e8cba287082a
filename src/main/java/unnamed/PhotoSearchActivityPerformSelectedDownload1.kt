/*
 * Adapts the activity's onSelectionChanged to a two-list function, passing the options and images
 * lists through unchanged.
 */
package unnamed

import com.bravazo.sharedlibrary.PhotoSearchActivity
internal class PhotoSearchActivityPerformSelectedDownload1(private val receiver: PhotoSearchActivity) : Function2<ArrayList<*>, ArrayList<*>, Unit> {
    override fun invoke(options: ArrayList<*>, images: ArrayList<*>) = receiver.onSelectionChanged(options, images)
}
