/*
 * Wraps a Function0 as an ip7 task whose a() runs the action once, then returns -1.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ActionTask2 extends ip7 {
    public final Function0 action;

    public ActionTask2(String str, Function0 action) {
        super(str);
        this.action = action;
    }

    @Override
    public final long a() {
        this.action.invoke();
        return -1L;
    }
}
