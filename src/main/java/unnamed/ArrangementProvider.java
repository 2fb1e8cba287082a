/*
 * Declares an arrange operation over a curve, an int, two int arrays and a measurer, plus a float
 * spacing getter.
 */
package unnamed;

public interface ArrangementProvider {
    void arrange(ScaleCurve scaleCurve, int i, int[] iArr, Measurer measurer, int[] iArr2);

    float getSpacing();
}
