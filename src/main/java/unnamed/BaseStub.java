/*
 * Abstract stub base that always passes 0 to its superclass.
 */
package unnamed;

public abstract class BaseStub
    extends AidlStub
    implements AidlInterface {

    public static final int VERSION = 0;

    protected BaseStub() {
        super(0);
    }

}
