/*
 * Implements a two-argument callback whose $id picks one of three behaviours. Ids 0 and 1 emit a
 * layout node with a fixed measure policy and a modifier chain ending in a HorizontalAlignElement,
 * with $actionState as its only content. Any other id calls $actionState directly, with no node.
 * Every branch first checks whether the call can be skipped.
 */
package unnamed;

import androidx.compose.foundation.layout.HorizontalAlignElement;
import androidx.compose.foundation.layout.LayoutWeightElement;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AlignedContentLambda extends cz3 implements Function2 {
	public final byte $id;
	public final Function2 $actionState;

	public AlignedContentLambda(Function2 function2, byte b) {
		super(2);
		this.$id = b;
		this.$actionState = function2;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		byte b = this.$id;
		Unit unit = Unit.INSTANCE;
		Function2 function2 = this.$actionState;
		switch (b) {
			case 0: {
				xz0 composer = (xz0) obj;
				// Only the low two bits of the second argument are tested. A value such as 6 gives
				// 6 & 3 = 2; if B() also reports true, S() is called and nothing is emitted.
				if ((((Number) obj2).intValue() & 3) == 2) {
					h01 impl = (h01) composer;
					if (impl.B()) {
						impl.S();
						return unit;
					}
				}
				hu4 base = androidx.compose.foundation.layout.a.h(eu4.a, pa.b);
				h90 alignment = dn6.o;
				hu4 modifier = base.then(new HorizontalAlignElement(alignment));
				mj4 measurePolicy = oe0.d(dn6.b, false);
				int keyHash = d6a.a(composer);
				sk5 locals = ((h01) composer).l();
				hu4 materialized = k6a.c(composer, modifier);
				h11 factory = pz0.b;
				h01 impl = (h01) composer;
				// c0() opens the node that q(true) closes at the end. When S is set, a new node is
				// built from the factory; otherwise l0() reuses the existing one.
				impl.c0();
				if (impl.S) {
					impl.k(factory);
				} else {
					impl.l0();
				}
				ida.b(composer, pz0.f, measurePolicy);
				ida.b(composer, pz0.e, locals);
				gj setKeyHash = pz0.i;
				// The key hash is written only for a new node, or when the value stored in M()
				// differs from it.
				if (impl.S || !op3.e(impl.M(), keyHash)) {
					d6.j(keyHash, impl, keyHash, setKeyHash);
				}
				ida.b(composer, pz0.c, materialized);
				function2.invoke(composer, 0);
				impl.q(true);
				return unit;
			}
			case 1: {
				xz0 composer = (xz0) obj;
				if ((((Number) obj2).intValue() & 3) == 2) {
					h01 impl = (h01) composer;
					if (impl.B()) {
						impl.S();
						return unit;
					}
				}
				// Same sequence as id 0, but the base modifier carries a weight of 1.0 with fill
				// false, and the alignment comes from dn6.n.
				hu4 base = androidx.compose.foundation.layout.a.h(new LayoutWeightElement(1.0F, false), pa.d);
				h90 alignment = dn6.n;
				hu4 modifier = base.then(new HorizontalAlignElement(alignment));
				mj4 measurePolicy = oe0.d(dn6.b, false);
				int keyHash = d6a.a(composer);
				sk5 locals = ((h01) composer).l();
				hu4 materialized = k6a.c(composer, modifier);
				h11 factory = pz0.b;
				h01 impl = (h01) composer;
				impl.c0();
				if (impl.S) {
					impl.k(factory);
				} else {
					impl.l0();
				}
				ida.b(composer, pz0.f, measurePolicy);
				ida.b(composer, pz0.e, locals);
				gj setKeyHash = pz0.i;
				if (impl.S || !op3.e(impl.M(), keyHash)) {
					d6.j(keyHash, impl, keyHash, setKeyHash);
				}
				ida.b(composer, pz0.c, materialized);
				function2.invoke(composer, 0);
				impl.q(true);
				return unit;
			}
			default: {
				xz0 composer = (xz0) obj;
				if ((((Number) obj2).intValue() & 3) == 2) {
					h01 impl = (h01) composer;
					if (impl.B()) {
						impl.S();
						return unit;
					}
				}
				function2.invoke(composer, 0);
				return unit;
			}
		}
	}
}
