package unnamed;

import androidx.media3.common.TrackGroup;

import java.util.List;

/** Builds the selectable track entries of one renderer's track group. */
public interface TrackInfoFactory {
    List create(int rendererIndex, TrackGroup group, int[] support);
}
