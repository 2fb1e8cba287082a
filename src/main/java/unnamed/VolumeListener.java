package unnamed;

import java.util.HashMap;

/**
 * The folder tree LocalStorage.buildAlbumTree last built, with the MediaStore state it was built
 * from; it is reused while that state is unchanged.
 */
public final class VolumeListener {
    public final HashMap tree;
    public final PageMeta state;

    public VolumeListener(HashMap tree, PageMeta state) {
        this.tree = tree;
        this.state = state;
    }
}
