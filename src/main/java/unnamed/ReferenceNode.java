/*
 * Keeps a reference count per node. The first acquire adds the node to its registry, acquires
 * whatever node childRef holds and records it in parentRef. The release that brings the count to
 * zero removes the node and releases that recorded node, so a linked node stays acquired while a
 * node that depends on it is.
 */
package unnamed;

public final class ReferenceNode {

    public final ReferenceRegistry registry;

    public final Object owner;

    public final MutableState parentRef;

    public final MutableState childRef;

    public final SlidingWindow refCount;

    @SuppressWarnings("unused")
    public final SlidingWindow rank;

    public ReferenceNode(final Object owner, final ReferenceRegistry registry) {

        this.owner = owner;
        this.registry = registry;

        rank = new SlidingWindow(-1);
        refCount = new SlidingWindow(0);

        parentRef = StateFactory.create(null);
        childRef = StateFactory.create(null);
    }

    public final ReferenceNode acquire() {

        SlidingWindow refCount = this.refCount;
        // Only the step from 0 to 1 registers and links; after two acquires the count is 2, but
        // the linked node was acquired once.
        if (refCount.getIntValue() == 0) {
            registry.nodes.add(this);
            ReferenceNode rawParent = (ReferenceNode) this.childRef.getValue();
            if (rawParent != null) {
                rawParent.acquire();
            }
            this.parentRef.setValue(rawParent);
        }
        refCount.setIntValue(refCount.getIntValue() + 1);

        return this;
    }

    public final void release() {

        SlidingWindow refCount = this.refCount;
        // Going from 2 to 1 changes only the count. Going from 1 to 0 unregisters the node and
        // releases the linked node. At 0 the count stays unchanged and fail is called.
        if (refCount.getIntValue() > 0) {

            refCount.setIntValue(refCount.getIntValue() - 1);
            if (refCount.getIntValue() == 0) {
                registry.nodes.remove(this);
                MutableState cleanupState = this.parentRef;
                ReferenceNode cleanup = (ReferenceNode) cleanupState.getValue();
                if (cleanup != null) {
                    cleanup.release();
                }
                cleanupState.setValue(null);
            }
        } else {
            CastLogHelper.fail("Release should only be called once");
        }
    }
}
