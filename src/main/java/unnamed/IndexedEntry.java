/*
 * Pairs the track at a given position in a TrackList with a caller-supplied index and name.
 */
package unnamed;

public final class IndexedEntry {
    public final Track track;
    public final int index;
    public final String name;

    public IndexedEntry(final TrackList list, final int position, final int index, final String name) {
        super();
        this.track = (Track) list.tracks.get(position);
        this.index = index;
        this.name = name;
    }
}
