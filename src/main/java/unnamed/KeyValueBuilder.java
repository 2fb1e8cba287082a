package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Collects named values and writes them as one "name=value, ..." line for a crash-report key. */
public final class KeyValueBuilder {
    public final List<String> entries = new ArrayList<>();

    public KeyValueBuilder(byte kind) {
    }

    public void add(Object value, String name) {
        this.entries.add(name + "=" + value);
    }

    @Override
    public String toString() {
        return String.join(", ", this.entries);
    }
}
