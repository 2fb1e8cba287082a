/*
 * Wraps the activity's canSelect as a row predicate, returning its answer for each row given.
 */
package unnamed

import com.bravazo.sharedlibrary.PhotoSearchActivity
import unnamed.PhotoIndexRow

internal class PhotoSearchActivityStartSelectionModeOnActionItemClicked1(private val receiver: PhotoSearchActivity) : Function1<PhotoIndexRow, Boolean> {
    override fun invoke(row: PhotoIndexRow) = receiver.canSelect(row)
}
