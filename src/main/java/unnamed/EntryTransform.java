package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Turns one entry of a list into the text it is stored or joined as; kind selects the list.
 * Kind 12 (DlnaStore, the "dlna_connections" preference): a saved DLNA server as its record
 * line, ended by a newline, so the joined records split back on "\n".
 */
public final class EntryTransform implements Function1 {
    public final byte kind;

    public EntryTransform(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object entry) {
        if (this.kind == 12) {
            return ((Place) entry).toLine() + "\n";
        }
        throw new IllegalStateException("EntryTransform kind " + this.kind);
    }
}
