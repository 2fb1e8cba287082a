/*
 * Holds a message schema, its encoded info string and object table, and decodes a flags integer
 * from the start of the string.
 */
package unnamed;

public final class RawMessageInfo2 {
    public final int flags;
    public final Message2 schema;
    public final String encodedInfo;
    public final Object[] objects;
    
    public RawMessageInfo2(Message2 schema, String encodedInfo, Object[] objects) {
        this.schema = schema;
        this.encodedInfo = encodedInfo;
        this.objects = objects;
        
        char firstChar = encodedInfo.charAt(0);
        if (firstChar < 55296) {
            this.flags = firstChar;
            return;
        }
        
        int result = firstChar & 0x1FFF;
        int shift = 13;
        int index = 1;
        
        while (true) {
            char nextChar = encodedInfo.charAt(index++);
            if (nextChar < 55296) {
                this.flags = result | (nextChar << shift);
                return;
            }
            result |= (nextChar & 0x1FFF) << shift;
            shift += 13;
        }
    }

    /**
     * Bit 1 wins, giving 1; otherwise bit 4 gives 3, and neither gives 2. For example, flags 5
     * gives 1, flags 4 gives 3 and flags 0 gives 2.
     */
    public final int getKind() {
        int currentFlags = flags;
        if ((currentFlags & 1) != 0) {
            return 1;
        }
        return (currentFlags & 4) == 4 ? 3 : 2;
    }
}
