/*
 * Collects a LinkedHashMap from alternating calls to M. A call made while expectingKey stores a
 * cv3's string as pendingKey, and the next call stores its element under that key and flips back
 * to expecting a key. J wraps the collected map in an xu3.
 */
package unnamed;

import java.util.LinkedHashMap;
import kotlin.jvm.functions.Function1;

public final class MapValueWriter extends fv3 {
    public boolean expectingKey = true;
    public String pendingKey;

    public MapValueWriter(ss ssVar, Function1 function1, byte b) {
        super(ssVar, function1, b);
    }

    @Override // unnamed.fv3
    public final ot3 J() {
        return new xu3((LinkedHashMap) this.h_2);
    }

    @Override // unnamed.fv3
    public final void M(ot3 ot3Var, String str) {
        str.getClass();
        ot3Var.getClass();
        // In the key phase, xu3 and xs3 elements throw via kna.b, and any other non-cv3 type goes
        // to Preconditions2.c and returns without being stored.
        if (this.expectingKey) {
            if (ot3Var instanceof cv3) {
                String str3 = ((cv3) ot3Var).b();
                this.pendingKey = str3;
                this.expectingKey = false;
                return;
            } else if (ot3Var instanceof xu3) {
                throw kna.b(av3.b);
            } else if (!(ot3Var instanceof xs3)) {
                Preconditions2.c();
                return;
            } else {
                throw kna.b(at3.b);
            }
        }
        String str4 = this.pendingKey;
        if (str4 == null) {
            op3.K("tag");
            throw null;
        }
        ((LinkedHashMap) this.h_2).put(str4, ot3Var);
        this.expectingKey = true;
    }
}
