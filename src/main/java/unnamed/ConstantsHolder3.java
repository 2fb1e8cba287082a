/*
 * Holds one shared Constants instance, created with argument 0 when the class loads.
 */
package unnamed;

public final class ConstantsHolder3 {
    public static final Constants instance = new Constants(0);
}
