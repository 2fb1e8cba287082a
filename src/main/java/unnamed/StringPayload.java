/*
 * Wraps one String as a TypedPayload; every instance reports the same fixed type code.
 */
package unnamed;

public final class StringPayload implements TypedPayload {
    public final String value;

    public StringPayload(String value) {
        super();
        this.value = value;
    }

    @Override  // unnamed.TypedPayload
    public final int getType() {
        return 1852994675;
    }
}
