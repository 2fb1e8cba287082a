/*
 * Abstract TypeInfo base whose constructor passes null to TypeBase.
 */
package unnamed;

public abstract class AbstractTypeBase extends TypeBase implements TypeInfo {
    public static final int DEFAULT_VALUE = 0;

    protected AbstractTypeBase() {
        super(null);
    }
}
