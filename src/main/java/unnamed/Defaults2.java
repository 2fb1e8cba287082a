package unnamed;

public abstract class Defaults2 {
    public static final int defaultValue;

    static {
        // Always 0. BaseDefaults is initialized after this assignment.
        defaultValue = 0;
        // Reading the field makes sure BaseDefaults is initialized.
        int baseValue = BaseDefaults.defaultValue;
    }
}
