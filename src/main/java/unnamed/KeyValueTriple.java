/*
 * Holds three values and turns them into an exception reporting one key mapped to two different
 * values. The first value is the key; the second and third are the values that clash.
 */
package unnamed;

public final class KeyValueTriple {
    public final Object first;
    public final Object second;
    public final Object third;

    public KeyValueTriple(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Returns the exception rather than throwing it. Null parts print as "null", so key k with
     * values 1 and 2 gives "Multiple entries with same key: k=1 and k=2".
     */
    public final IllegalArgumentException duplicateKeyError() {
        Object key = this.first;
        String keyText = String.valueOf(key);
        String firstValue = String.valueOf(this.second);
        String keyTextAgain = String.valueOf(key);
        String secondValue = String.valueOf(this.third);
        StringBuilder message = new StringBuilder();
        message.append("Multiple entries with same key: ");
        message.append(keyText).append("=");
        message.append(firstValue).append(" and ");
        message.append(keyTextAgain).append("=");
        message.append(secondValue);
        return new IllegalArgumentException(message.toString());
    }
}
