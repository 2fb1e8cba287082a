/*
 * Abstract TagSpanContract base on AidlStub that passes zero to the AidlStub constructor.
 */
package unnamed;

public abstract class AbstractTagSpan extends AidlStub implements TagSpanContract {
    public static final int DEFAULT_FLAGS = 0;

    protected AbstractTagSpan() {
        super(0);
    }
}
