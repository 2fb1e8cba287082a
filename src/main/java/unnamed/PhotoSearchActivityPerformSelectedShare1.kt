package unnamed

import com.bravazo.sharedlibrary.PhotoSearchActivity
import unnamed.AlertDialog2

internal class PhotoSearchActivityPerformSelectedShare1(private val receiver: PhotoSearchActivity) : Function2<ArrayList<*>, ArrayList<*>, AlertDialog2> {
    /**
     * Returns the dialog buildDialog shows while the share runs.
     */
    override fun invoke(albums: ArrayList<*>, images: ArrayList<*>) = receiver.buildDialog(albums, images)
}
