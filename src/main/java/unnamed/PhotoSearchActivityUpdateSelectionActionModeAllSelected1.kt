/*
 * Lets callers test each row with the activity's canSelect, forwarding the row and returning its
 * result.
 */
package unnamed

import com.bravazo.sharedlibrary.PhotoSearchActivity
import unnamed.PhotoIndexRow

internal class PhotoSearchActivityUpdateSelectionActionModeAllSelected1(private val receiver: PhotoSearchActivity) : Function1<PhotoIndexRow, Boolean> {
    override fun invoke(row: PhotoIndexRow) = receiver.canSelect(row)
}
