/*
 * A no-argument callback that, by $id, calls methods on the shared kr7 target. Ids 0 to 3 make one
 * call and return Boolean.TRUE, and ids 4 to 6 make one of those calls followed by j() and return
 * Unit. Any other id calls l().
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StreamActionLambda extends cz3 implements Function0 {
	public final byte $id;
	public final kr7 $x;

	public StreamActionLambda(kr7 target, byte id) {
		super(0);
		this.$id = id;
		this.$x = target;
	}

	@Override
	public final Object invoke() {
		byte b = this.$id;
		Unit unit = Unit.INSTANCE;
		kr7 store2 = this.$x;
		switch (b) {
			case 0: {
				store2.k();
				return Boolean.TRUE;
			}
			case 1: {
				store2.e(true);
				return Boolean.TRUE;
			}
			case 2: {
				store2.a(true);
				return Boolean.TRUE;
			}
			case 3: {
				store2.c();
				return Boolean.TRUE;
			}
			case 4: {
				store2.a(true);
				store2.j();
				return unit;
			}
			case 5: {
				store2.c();
				store2.j();
				return unit;
			}
			case 6: {
				store2.k();
				store2.j();
				return unit;
			}
			default: {
				store2.l();
				return unit;
			}
		}
	}
}
