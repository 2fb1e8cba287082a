/*
 * Builder over a SettingsStruct that stores string-keyed setting values in the message's mutable
 * field map.
 */
package unnamed;

public final class SettingsStore extends AbstractBuilder {
    public SettingsStore() {
        super(SettingsStruct.getDefaultInstance());
    }

    public final void putEntry(String string, SettingsValue value) {
        // A null key throws from getClass before anything changes, and ensureMutable runs before
        // the map is written.
        string.getClass();
        ensureMutable();
        ((SettingsStruct) this.message).getMutableFields().put(string, value);
    }
}
