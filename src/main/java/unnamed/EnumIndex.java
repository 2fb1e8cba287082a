package unnamed;

/**
 * The switch mapping of an enum `when`: the case number for an enum constant's ordinal. The enums
 * switched over here are declared in case order, so a constant's case is its ordinal.
 */
public final class EnumIndex {
    private EnumIndex() {
    }

    public static int ordinal(int ordinal) {
        return ordinal;
    }
}
