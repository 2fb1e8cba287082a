/*
 * Returns the single shared MusicLocationSerializer instance as MusicLocation's serializer, so all
 * callers get one object.
 */
package unnamed;

import com.bravazo.sharedlibrary.MusicLocation;

import kotlinx.serialization.KSerializer;

/** MusicLocation's companion: its serializer. */
public final class MusicLocationCompanion {
    public final KSerializer<MusicLocation> serializer() {
        return MusicLocationSerializer.INSTANCE;
    }
}
