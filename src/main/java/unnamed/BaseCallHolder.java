/*
 * Base for backends built from a DataStore: the store's source goes to the parent, and the store
 * itself is kept.
 */
package unnamed;

public abstract class BaseCallHolder extends AbstractBackend {
    public final DataStore callInfo;

    public BaseCallHolder(DataStore info) {
        super(info.source);
        this.callInfo = info;
    }
}
