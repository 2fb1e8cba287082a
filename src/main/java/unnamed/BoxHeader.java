/*
 * Reads a box header as a 32-bit size and a four-character type. A size of 1 means a 64-bit size
 * follows. A size of 0 becomes -1. A "uuid" type also consumes a 16-character extended type.
 */
package unnamed;

import java.io.IOException;

public class BoxHeader {
    public long size;
    public String type;

    public BoxHeader(BoxReader2 boxReader2) throws IOException {
        long unsignedInt = boxReader2.readUnsignedInt();
        this.size = unsignedInt;
        String string = boxReader2.readString(4);
        this.type = string;
        if (unsignedInt == 1) {
            this.size = boxReader2.readLong();
        } else if (unsignedInt == 0) {
            this.size = -1L;
        }
        if (string.equals("uuid")) {
            boxReader2.readString(16);
        }
    }

    public BoxHeader(BoxHeader boxHeader) {
        this.size = boxHeader.size;
        this.type = boxHeader.type;
    }

    public BoxHeader() {
    }
}
