/*
 * Wraps a MeasureNode so that measurement goes to the node's measurePolicy, passing this wrapper
 * and the coordinator's delegate wrapper. The four intrinsic size queries all follow this path
 * unchanged. measure applies the constraints first, then stores the policy's result on this
 * wrapper and returns the wrapper as the Placeable.
 */
package unnamed;

public final class IntrinsicMeasureWrapper extends PlacementWrapper {
    public final MeasureNode node;

    public IntrinsicMeasureWrapper(MeasureNode node) {
        super(node);
        this.node = node;
    }

    @Override
    public final int minIntrinsicHeight(int value) {
        LayoutMeasurer policy = node.measurePolicy;
        NodeCoordinator coordinator = node.coordinator;
        // The node's coordinator and its delegate must be non-null; getClass() throws
        // NullPointerException otherwise.
        coordinator.getClass();
        PlacementWrapper wrapper = coordinator.getDelegate();
        wrapper.getClass();
        return policy.minIntrinsicHeight(this, wrapper, value);
    }

    @Override
    public final int maxIntrinsicHeight(int value) {
        LayoutMeasurer policy = node.measurePolicy;
        NodeCoordinator coordinator = node.coordinator;
        coordinator.getClass();
        PlacementWrapper wrapper = coordinator.getDelegate();
        wrapper.getClass();
        return policy.maxIntrinsicHeight(this, wrapper, value);
    }

    @Override
    public final int calculateAlignmentLine(AlignmentKey measurable) {
        int result = AlignmentCalculator.calculate(this, measurable);
        // The computed alignment value is also passed to SmbHelper.store with its key before it is
        // returned.
        SmbHelper.store(result, measurable);
        return result;
    }

    @Override
    public final int minIntrinsicWidth(int value) {
        LayoutMeasurer policy = node.measurePolicy;
        NodeCoordinator coordinator = node.coordinator;
        coordinator.getClass();
        PlacementWrapper wrapper = coordinator.getDelegate();
        wrapper.getClass();
        return policy.minIntrinsicWidth(this, wrapper, value);
    }

    @Override
    public final int maxIntrinsicWidth(int value) {
        LayoutMeasurer policy = node.measurePolicy;
        NodeCoordinator coordinator = node.coordinator;
        coordinator.getClass();
        PlacementWrapper wrapper = coordinator.getDelegate();
        wrapper.getClass();
        return policy.maxIntrinsicWidth(this, wrapper, value);
    }

    @Override
    public final Placeable measure(long constraints) {
        // The constraints are applied to this wrapper before the policy measures it.
        applyConstraints(constraints);
        new ConstraintsValue(constraints);
        MeasureNode measNode = node;
        LayoutMeasurer policy = measNode.measurePolicy;
        NodeCoordinator coordinator = measNode.coordinator;
        coordinator.getClass();
        PlacementWrapper wrapper = coordinator.getDelegate();
        wrapper.getClass();
        // The policy's result is stored on this wrapper, which then serves as the returned
        // Placeable.
        setMeasureResult(policy.measure_3p2s80s(this, wrapper, constraints));
        return this;
    }
}
