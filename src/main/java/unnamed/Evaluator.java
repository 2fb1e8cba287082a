package unnamed;

import android.content.Context;

import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.util.List;

/**
 * Kind 20: lists a folder's items for an export, through the export's StateHolder (owner: its
 * screen and the account's ImageRepository), which also names the items (getTitle).
 */
public final class Evaluator {
    public final Object owner;
    public final byte kind;

    public Evaluator(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** The items of an album or folder item, as the account's repository lists them. */
    public final List children(SnapImage folder) throws UserException {
        StateHolder holder = (StateHolder) owner;
        return ((ImageRepository) holder.registry).getImages((Context) holder.store, StateHolder.toAlbum(folder), 0, false, null, true);
    }
}
