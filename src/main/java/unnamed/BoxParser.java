/*
 * Walks a run of size-prefixed boxes, each opening with a 32-bit size and a four-character type,
 * where a size of 1 means a 64-bit size follows. Container types recurse with an end bound set to
 * that box's extent. Leaf types have their payload read and handed to the handler's createChild,
 * and the handler it returns replaces the current one for the boxes that follow. Other types are
 * skipped. Size errors and read failures go to the handler's reporter and end the walk.
 */
package unnamed;

import java.io.IOException;

public abstract class BoxParser {
    public static final FailureWrapper NULL_LISTENER = new FailureWrapper(null);

    /**
     * A length of -1 gives no end bound, so the loop runs until a read throws, a size check
     * returns or the 64-bit size check breaks.
     */
    public static void parseBoxes(DataReader input, long length, BoxHandler handler, ColorHistogram histogram) {
        String type;
        boolean largeSize;
        DataReader reader = input;
        BoxHandler handler2 = handler;
        ColorHistogram histogram2 = histogram;
        while (length == -1 || reader.position < length) {
            try {
                long boxSize = reader.readUint32();
                String type2 = reader.readString(4);
                // A 32-bit size of 1 flags a 16-byte header: the real size is the long read next.
                if (boxSize == 1) {
                    largeSize = true;
                } else {
                    largeSize = false;
                }
                if (largeSize) {
                    boxSize = reader.readLong();
                }
                long boxSize2 = boxSize;
                // Sizes above Integer.MAX_VALUE are refused because leaf payloads are read with an
                // int length. Sizes under 8 cannot even hold the 8-byte header.
                if (boxSize2 > 2147483647L) {
                    ((ErrorReporter2) handler2.reporter).report("Box size too large.");
                    return;
                } else if (boxSize2 < 8) {
                    ((ErrorReporter2) handler2.reporter).report("Box size too small.");
                    return;
                } else {
                    if (handler2.isContainer(type2)) {
                        type = type2;
                        // The child ends at position + size - header length, since the 8 (or 16)
                        // header bytes are already read. For example, position 100 and size 40
                        // with an 8-byte header give an end of 132.
                        parseBoxes(reader, (reader.position + boxSize2) - (largeSize ? 16 : 8), handler2.createChild(type2, null, boxSize2, histogram2), histogram);
                    } else {
                        type = type2;
                        if (handler2.isLeaf(type)) {
                            DataReader reader2 = reader;
                            // The payload length is the size minus the header already consumed.
                            // For example, size 40 with an 8-byte header reads 32 bytes.
                            BoxHandler handler3 = handler2.createChild(type, reader2.readBytes(((int) boxSize2) - (largeSize ? 16 : 8)), boxSize2, histogram2);
                            reader = reader2;
                            handler2 = handler3;
                        } else if (!largeSize) {
                            reader.skip(boxSize2 - 8);
                        } else if (boxSize2 < 16) {
                            break;
                        } else {
                            reader.skip(boxSize2 - 16);
                        }
                    }
                }
            } catch (IOException ex) {
                ((ErrorReporter2) handler2.reporter).report(ex.getMessage());
                // Any read failure, such as running past the end of the data, is reported with its
                // message and ends this level of the walk.
                return;
            }
        }
    }
}
