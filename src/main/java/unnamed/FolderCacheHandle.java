package unnamed;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Key of a folder thumbnail in FolderCache: the user, the active storage, the folder's entry, its
 * sort settings, the session token and the MediaStore state it was made under. Two keys match only
 * when all of these match.
 */
public final class FolderCacheHandle {
    public final String user;
    public final String storage;
    public final Map values;
    public final List settings;
    public final long sessionToken;
    public final PageMeta state;

    public FolderCacheHandle(String user, String storage, Map values, List settings, long sessionToken, PageMeta state) {
        this.user = user;
        this.storage = storage;
        this.values = values;
        this.settings = settings;
        this.sessionToken = sessionToken;
        this.state = state;
    }

    public PageMeta getState() {
        return state;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof FolderCacheHandle)) {
            return false;
        }
        FolderCacheHandle key = (FolderCacheHandle) other;
        return sessionToken == key.sessionToken && Objects.equals(user, key.user) && Objects.equals(storage, key.storage) && Objects.equals(values, key.values) && Objects.equals(settings, key.settings) && Objects.equals(state, key.state);
    }

    @Override
    public int hashCode() {
        return Objects.hash(user, storage, values, settings, sessionToken, state);
    }
}
