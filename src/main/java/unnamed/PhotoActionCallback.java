package unnamed;

/** A screen whose photos an action (rename, delete, import) changed: it reloads them. */
public interface PhotoActionCallback {
    void refresh();
}
