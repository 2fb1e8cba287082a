/*
 * A measure policy for a slot-based layout that runs a supplied measure block against scopes held
 * in SlotLayoutState. Each call first copies the layout direction, density and font scale from the
 * incoming scope into the state's shared scope. It then picks either the regular or the lookahead
 * path, resets that path's counter, runs the block, and wraps the block's result with the counter
 * value the block left behind.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.functions.Function2;

public final class SlotMeasurePolicy extends NamedMeasurePolicy {
    public final SlotLayoutState state;
    public final Function2 measurer;

    public SlotMeasurePolicy(SlotLayoutState stateHolder, Function2 measureBlock, String name) {
	    super(name);
        this.state = stateHolder;
        this.measurer = measureBlock;
    }

    @Override
    public final nj4 measure_3p2s80s(oj4 scope, List measurables, long constraints) {
        SlotLayoutState holder = this.state;
        SlotScope constraintScope = holder.scope;
        constraintScope.layoutDirection = scope.getLayoutDirection();
        constraintScope.density = scope.b();
        constraintScope.fontScale = scope.E();

        // The regular path runs when scope.I() is true or the root has no lookahead root.
        // Otherwise the lookahead scope and counter are used. The paths pass 1 and 0 respectively
        // as the last argument.
        if (scope.I() || holder.root.lookaheadRoot == null) {
            // The counter is reset before the block runs, so the value read afterwards reflects
            // only this pass.
            holder.index = 0;
            nj4 result = (nj4) this.measurer.invoke(constraintScope, new PackedConstraints(constraints));
            int measuredCount = holder.index;
            return new SlotMeasureResult(result, holder, measuredCount, result, (byte) 1);
        } else {
            holder.lookaheadIndex = 0;
            nj4 result = (nj4) this.measurer.invoke(holder.lookaheadScope, new PackedConstraints(constraints));
            int measuredCount = holder.lookaheadIndex;
            return new SlotMeasureResult(result, holder, measuredCount, result, (byte) 0);
        }
    }
}
