/*
 * Exposes the activity's canSelect as a function on one row, returning exactly what canSelect
 * returns.
 */
package unnamed

import com.bravazo.sharedlibrary.PhotoSearchActivity
import unnamed.PhotoIndexRow

internal class PhotoSearchActivityStartSelectionModeOnActionItemClickedSelect1(private val receiver: PhotoSearchActivity) : Function1<PhotoIndexRow, Boolean> {
    override fun invoke(row: PhotoIndexRow) = receiver.canSelect(row)
}
