/*
 * Transforms a typed Resource within a Context given two ints, and redeclares equals and hashCode
 * so implementations define them.
 */
package unnamed;

import android.content.Context;

public interface ResourceTransformation<T> extends Transformation {
    Resource<T> transform(Context context, Resource<T> resource, int i, int i2);

    @Override // unnamed.Transformation
    boolean equals(Object obj);

    @Override // unnamed.Transformation
    int hashCode();
}
