package unnamed;

/** SQL text helpers. */
public final class IntCompare {
    private IntCompare() {
    }

    /** Appends count comma-separated parameter marks, e.g. "?,?,?" for 3. */
    public static void appendPlaceholders(int count, StringBuilder builder) {
        for (int i = 0; i < count; i++) {
            builder.append(i == 0 ? "?" : ",?");
        }
    }
}
