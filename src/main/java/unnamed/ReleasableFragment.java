package unnamed;

/**
 * A fragment that holds one counted reference to a resource found by binding. refreshResource
 * captures the bound node and, while retained is set, releases the old node and acquires the new
 * one. onReset releases whatever is held and clears it.
 */
public final class ReleasableFragment extends BaseFragment implements ReadsObserver, InvalidationAware {
    public ReferenceNode resource;

    public boolean retained;

    @Override
    public final void refreshResource() {
        MutableRef mutableRef = new MutableRef();
        // The bind callback writes the found node into mutableRef, which is read right after the
        // call.
        FragmentBinder.bind(this, new ReportCallback(mutableRef, this, (byte) 10));
        ReferenceNode referenceNode = (ReferenceNode) mutableRef.value;
        // When retained is false, the captured node is dropped and the held resource is left
        // unchanged.
        if (this.retained) {
            ReferenceNode previous = this.resource;
            // The old node is released before the new one is acquired, so each stored node carries
            // one acquire.
            if (previous != null) {
                previous.release();
            }
            if (referenceNode != null) {
                referenceNode.acquire();
            } else {
                referenceNode = null;
            }
            this.resource = referenceNode;
        }
    }

    @Override
    public final boolean getShouldAutoInvalidate() {
        return false;
    }

    @Override
    public final void onReset() {
        ReferenceNode referenceNode = this.resource;
        if (referenceNode != null) {
            referenceNode.release();
        }
        this.resource = null;
    }
}
