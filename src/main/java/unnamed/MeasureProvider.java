/*
 * Declares one method that yields a MeasureOutcome from an index, constraints and an int array.
 */
package unnamed;

public interface MeasureProvider {
    MeasureOutcome measure(int i, Constraints constraints, int[] iArr);
}
