/*
 * Wraps either a root File or another sequence paired with a function, and the kind byte set by
 * each constructor picks which iterator iterator() returns.
 */
package unnamed;

import java.io.File;
import java.util.Iterator;
import kotlin.jvm.functions.Function1;

public final class FileTree implements ValueSequence {
    public final Object source;

    public final Object walkOrder;
    /**
     * This is 0 when built from a File, with walkOrder holding BOTTOM_UP, and 1 when built from a
     * sequence, with walkOrder holding the function.
     */
    public final byte kind;

    public FileTree(File rootFile) {
        this.kind = 0;
        this.source = rootFile;
        WalkDirection dir = WalkDirection.BOTTOM_UP;
        this.walkOrder = dir;
    }

    @Override
    public Iterator iterator() {
        switch (kind) {
            case 0:
                return new FileTreeIterator(this);
            default:
                return new MappedSequenceIterator(this);
        }
    }

    public FileTree(ValueSequence sequence, Function1 addChildrenToPath) {
        this.kind = 1;
        SequenceTag dir = SequenceTag.INSTANCE;
        this.source = sequence;
        this.walkOrder = addChildrenToPath;
    }
}
