/*
 * Adapts a PlacementWrapper to LayoutCoords, forwarding most queries to
 * nodeCoordinator.coordinator. Conversions to and from window, root and parent space combine the
 * forwarded result with getRootOffset through t85. calculatePositionIn resolves positions between
 * two coordinates. It uses a delegate from G0(...).I0() when one exists, otherwise each side's
 * lookahead delegate. For a target of another LayoutCoords kind it recurses through this node's
 * own lookahead delegate. Positions are longs holding two 32-bit halves, and integer pairs are
 * repacked as float pairs before use.
 */
package unnamed;

public final class WrappedLayoutCoordinates implements LayoutCoords {
    public final PlacementWrapper nodeCoordinator;

    public WrappedLayoutCoordinates(PlacementWrapper nodeCoordinator) {
        this.nodeCoordinator = nodeCoordinator;
    }

    @Override
    public final long localPositionOf(LayoutCoords layoutCoords, long pos) {
        return calculatePositionIn(layoutCoords, pos);
    }

    @Override
    public final long windowToLocal(long pos) {
        // windowToLocal combines the root offset after the coordinator converts, while
        // localToWindow combines it before, so the two order their steps in reverse.
        return t85.g(nodeCoordinator.coordinator.windowToLocal(pos), getRootOffset());
    }

    @Override
    public final VectorBounds boundsIn(LayoutCoords clipBounds, boolean bounds) {
        return nodeCoordinator.coordinator.boundsIn(clipBounds, bounds);
    }

    @Override
    public final long localToWindow(long relativeToLocal) {
        return nodeCoordinator.coordinator.localToWindow(t85.g(relativeToLocal, getRootOffset()));
    }

    public final long getRootOffset() {
        PlacementWrapper nodeCoordinator2 = this.nodeCoordinator;
        PlacementWrapper delegate = LookaheadHelper.lookaheadDelegate(nodeCoordinator2);
        // The offset is built from this node's position against its lookahead delegate's
        // layoutCoordinates and from T0 against the delegate's coordinator, both at origin 0L.
        return t85.f(calculatePositionIn(delegate.layoutCoordinates, 0L),
                nodeCoordinator2.coordinator.T0(delegate.coordinator, 0L));
    }

    public final long calculatePositionIn(LayoutCoords layoutCoords, long offset) {
        boolean sameKind = layoutCoords instanceof WrappedLayoutCoordinates;
        PlacementWrapper nodeCoordinator2 = this.nodeCoordinator;
        if (sameKind) {
            PlacementWrapper nodeCoordinator3 = ((WrappedLayoutCoordinates) layoutCoords).nodeCoordinator;
            m55 nodeCoordinator4 = nodeCoordinator3.coordinator;
            nodeCoordinator4.U0();
            PlacementWrapper commonDelegate = nodeCoordinator2.coordinator.G0(nodeCoordinator4).I0();
            if (commonDelegate != null) {
                // Both positions are taken in the shared delegate: the other node's position plus
                // the offset, minus this node's position, leaves the point relative to this node.
                long addOffset = PackedIntPair.add(nodeCoordinator3.positionIn(commonDelegate, false), SizeUnpacker.toOffset(offset));
                long ownPosition = nodeCoordinator2.positionIn(commonDelegate, false);
                long subtract = PackedIntPair.subtract(addOffset, ownPosition);
                // Each 32-bit half is read as an int, widened to float, and its raw bits are
                // packed back; halves of 5 and -3 become the bits of 5.0f and -3.0f.
                return (long) Float.floatToRawIntBits((int) (subtract >> 32)) << 32 | (Float.floatToRawIntBits((int) (subtract & 0xffffffffL)) & 0xffffffffL);
            }
            // With no shared delegate, each side is lifted to its lookahead delegate, adding that
            // delegate's position field, and the difference is then mapped between the two
            // delegates' q coordinators with T0.
            PlacementWrapper otherDelegate = LookaheadHelper.lookaheadDelegate(nodeCoordinator3);
            long otherPosition = nodeCoordinator3.positionIn(otherDelegate, false);
            long otherDelegatePosition = otherDelegate.position;
            long addOffset2 = PackedIntPair.add(PackedIntPair.add(otherPosition, otherDelegatePosition), SizeUnpacker.toOffset(offset));
            PlacementWrapper nodeCoordinator5 = LookaheadHelper.lookaheadDelegate(nodeCoordinator2);
            long thisPosition = nodeCoordinator2.positionIn(nodeCoordinator5, false);
            long subtract2 = PackedIntPair.subtract(addOffset2, PackedIntPair.add(thisPosition, nodeCoordinator5.position));
            m55 nodeCoordinator6 = nodeCoordinator5.coordinator.q;
            // getClass throws a NullPointerException here if q is null, before T0 is called.
            nodeCoordinator6.getClass();
            m55 nodeCoordinator7 = otherDelegate.coordinator.q;
            nodeCoordinator7.getClass();
            long packedValue = nodeCoordinator6.T0(nodeCoordinator7, (long) Float.floatToRawIntBits((int) (subtract2 >> 32)) << 32 | (Float.floatToRawIntBits((int) (subtract2 & 0xffffffffL)) & 0xffffffffL));
            return packedValue;
        }

        PlacementWrapper ownDelegate = LookaheadHelper.lookaheadDelegate(nodeCoordinator2);
        m55 nodeCoordinator8 = ownDelegate.coordinator;
        // For any other LayoutCoords kind, the point is first resolved against this node's
        // lookahead delegate's layoutCoordinates, and the delegate's position, repacked as floats,
        // is then combined with it through t85.f.
        long calculatePositionIn = calculatePositionIn(ownDelegate.layoutCoordinates, offset);
        long delegatePosition = ownDelegate.position;
        long subtract3 = t85.f(calculatePositionIn, 0xffffffffL & Float.floatToRawIntBits((int) (delegatePosition & 0xffffffffL)) | ((long) Float.floatToRawIntBits((int) (delegatePosition >> 32)) << 32));
        // A detached coordinator is reported through ValidationHelper.check with the attach
        // message.
        if (!nodeCoordinator8.isAttached()) {
            ValidationHelper.check("LayoutCoordinate operations are only valid when isAttached is true");
        }
        nodeCoordinator8.U0();
        m55 nodeCoordinator9 = nodeCoordinator8.q;
        // q serves as the source for T0 against the target when it is non-null; otherwise the
        // delegate's coordinator itself does.
        if (nodeCoordinator9 != null) {
            nodeCoordinator8 = nodeCoordinator9;
        }
        long positionInTarget = t85.g(subtract3, nodeCoordinator8.T0(layoutCoords, 0L));
        return positionInTarget;
    }

    @Override
    public final long localToRoot(long relativeToLocal) {
        return nodeCoordinator.coordinator.localToRoot(t85.g(relativeToLocal, getRootOffset()));
    }

    @Override
    public final boolean isAttached() {
        return nodeCoordinator.coordinator.isAttached();
    }

    @Override
    public final void transformMatrix(float[] matrix) {
        nodeCoordinator.coordinator.transformMatrix(matrix);
    }

    @Override
    public final void transformMatrixFrom(LayoutCoords sourceCoordinates, float[] matrix) {
        nodeCoordinator.coordinator.transformMatrixFrom(sourceCoordinates, matrix);
    }

    @Override
    public final long getPackedSize() {
        PlacementWrapper nodeCoordinator2 = this.nodeCoordinator;
        long height = nodeCoordinator2.b;
        long width = nodeCoordinator2.a;
        // Packs a into the upper 32 bits and the low 32 bits of b into the lower half; a of 100
        // and b of 50 give 0x0000006400000032.
        return (width << 32) | (height & 0xffffffffL);
    }

    @Override
    public final long parentToLocal(long relativeToParent) {
        return nodeCoordinator.coordinator.parentToLocal(t85.g(relativeToParent, getRootOffset()));
    }

    @Override
    public final long localToParent(long targetCoords) {
        return t85.g(nodeCoordinator.coordinator.localToParent(targetCoords), getRootOffset());
    }

    @Override
    public final LayoutCoords getParentCoordinates() {
        // The same attachment check as in calculatePositionIn; after it, null is returned when
        // either q or the wrapper from I0 is missing.
        if (!isAttached()) {
            ValidationHelper.check("LayoutCoordinate operations are only valid when isAttached is true");
        }
        m55 nodeCoordinator2 = ((m55) nodeCoordinator.coordinator.o.E.e).q;
        if (nodeCoordinator2 != null) {
            PlacementWrapper placementWrapper = nodeCoordinator2.I0();
            if (placementWrapper != null) {
                return placementWrapper.layoutCoordinates;
            }
        }
        return null;
    }
}
